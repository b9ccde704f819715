/*
 * Builds the editor's menu lists from paired string-array resources, in either a default set or a
 * theme set. getMenus hands out lazily built, cached lists. loadSortedMenus merges the order that
 * saveMenus stored in shared preferences with the current resources, so the saved order survives
 * resource changes.
 */
package com.prisario.videoeditor.model

import android.content.Context
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.MenuItem
import com.prisario.videoeditor.utils.SharedPreferencesUtil

object MenuSorter {
    /**
     * Built on first access and then shared: getMenus returns the same list instance each time, so
     * a change made by one caller is seen by later callers.
     */
    private val defaultMenusLazy = lazy { createDefaultMenus() }
    private val themeMenusLazy = lazy { createThemeMenus() }

    private val defaultMenus: ArrayList<MenuItem> get() = defaultMenusLazy.value
    private val themeMenus: ArrayList<MenuItem> get() = themeMenusLazy.value

    private fun createDefaultMenus(): ArrayList<MenuItem> {
        val iconsArray =
            MyApplication.getInstance().resources.getStringArray(AppSettings.menuTitlesRes())
        val arrays =
            MyApplication.getInstance().resources.getStringArray(AppSettings.menuValuesRes())
        val list = ArrayList<MenuItem>()
        // Titles and values are paired by index, so the values array must be at least as long as
        // the titles array.
        for (i in iconsArray.indices) {
            val item = MenuItem(iconsArray[i], arrays[i])
            list.add(item)
        }
        return list
    }

    private fun createThemeMenus(): ArrayList<MenuItem> {
        //theme
        val iconsArray =
            MyApplication.getInstance().resources.getStringArray(AppSettings.themeMenuTitlesRes())
        val arrays =
            MyApplication.getInstance().resources.getStringArray(AppSettings.themeMenuValuesRes())
        val list = ArrayList<MenuItem>()
        for (i in iconsArray.indices) {
            val item = MenuItem(iconsArray[i], arrays[i])
            list.add(item)
        }
        return list
    }

    fun getMenus(isTheme: Boolean): ArrayList<MenuItem> =
        if (isTheme) themeMenus else defaultMenus

    fun loadSortedMenus(context: Context, isTheme: Boolean): List<MenuItem> {
        val sp =
            if (isTheme)
                SharedPreferencesUtil.getList(
                    "save_local_menu_sort_theme",
                    MenuItem::class.java
                )
            else
                SharedPreferencesUtil.getList("save_local_menu_sort", MenuItem::class.java)

        val iconsArray: Array<String>
        val arrays: Array<String>
        if (isTheme) {
            iconsArray =
                context.resources.getStringArray(AppSettings.themeMenuTitlesRes())
            arrays =
                context.resources.getStringArray(AppSettings.themeMenuValuesRes())
        } else {
            iconsArray =
                context.resources.getStringArray(AppSettings.menuTitlesRes())
            arrays =
                context.resources.getStringArray(AppSettings.menuValuesRes())
        }
        val usingList = iconsArray.toMutableList()

        val record = sp

        // A saved item keeps its place only if its title is still in usingList. Because a matching
        // title is removed from usingList, a second saved item with the same title is dropped.
        var i = 0
        while (i < record.size) {
            val item = record[i]
            if (usingList.remove(item.title)) {
                i++
            } else {
                record.removeAt(i)
            }
        }
        // The titles left over were added since the last save and are appended in resource order.
        // For example, resources A, B, C and saved C, X, A give C, A, B.
        usingList.forEach { titleStr ->
            val index = iconsArray.indexOf(titleStr)
            record.add(MenuItem(iconsArray[index], arrays[index]))
        }
        return record
    }

    fun saveMenus(list: List<MenuItem>, isTheme: Boolean) {
        if (isTheme) {
            // Uses the same keys that loadSortedMenus reads.
            SharedPreferencesUtil.putList("save_local_menu_sort_theme", list)
        } else {
            SharedPreferencesUtil.putList("save_local_menu_sort", list)
        }
    }

}
