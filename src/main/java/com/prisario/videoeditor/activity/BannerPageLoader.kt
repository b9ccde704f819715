/*
 * Refills the banner carousel from a theme search result. It hides the placeholder and replaces
 * the adapter items with one id and small-path pair per banner theme. It then jumps to page 1 and
 * sizes the indicator to the item count.
 */
package com.prisario.videoeditor.activity

import app.download.ThemeRepository
import android.view.View

/**
 * Banner 数据加载协调器，把主题数据中的 Banner 写入轮播列表和 Indicator。
 */
internal class BannerPageLoader(
    private val activity: AllThemeActivity,
) : suspend (ThemeRepository.ThemeSearchData) -> Unit {

    /**
     * 用最新的 Banner 主题刷新轮播数据
     */
    override suspend fun invoke(data: ThemeRepository.ThemeSearchData) {
        // 隐藏占位图
        activity.binding.placeholderImage.visibility = View.GONE

        // Clearing first stops items from an earlier load from piling up with the new ones.
        activity.bannerAdapter.items.clear()

        // 添加数据：每个 Banner 主题对应一项（键与小图路径）
        activity.bannerAdapter.items.addAll(
            data.bannerTheme.map { (id, theme) ->
                Pair(id, theme.bannerSmallPath)
            }
        )

        // 通知数据已更新
        activity.bannerAdapter.notifyDataSetChanged()
        // 定位到下标为 1 的项
        activity.binding.bannerViewPager.setCurrentItem(1, false)

        // 同步设置指示器个数
        activity.binding.bannerIndicator.setCircleCount(activity.bannerAdapter.items.size)
    }
}
