/*
 * Version code and interval holder whose toString renders, for example, as
 * TestVersion{mVersionCode='12', mIntervalTime=3600}.
 */
package com.prisario.videoeditor.entity

data class ConfigVersion(var versionCode: String, var intervalTime: Long) {
    override fun toString(): String {
        return "TestVersion{" +
                "mVersionCode='" + versionCode + '\''.toString() +
                ", mIntervalTime=" + intervalTime +
                '}'.toString()
    }
}
