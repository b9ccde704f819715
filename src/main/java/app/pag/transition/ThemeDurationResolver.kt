/*
 * Maps the currently selected theme to its timing table. Groups of related themes share one table,
 * and any unmatched theme gets 3000 ms per clip.
 */
package app.pag.transition

import appwall.timing.AlbumTiming
import appwall.timing.CityTiming
import appwall.timing.HolidayTiming
import appwall.timing.NatureTiming
import appwall.timing.PartyTiming
import appwall.timing.RetroTiming
import appwall.timing.RomanceTiming
import appwall.timing.SummerTiming
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import config.AppConfig

class ThemeDurationResolver : ThemeDurationBase() {

    override fun getDuration(index: Int): Long {
        // Read on every call, so durations follow the current theme selection rather than the one
        // in effect at construction.
        val type = AppConfig.currentTheme
        val te = ThemeEnum.Companion
        return when {
            // Branches are tested in order and the first match wins; each table receives the clip
            // index unchanged.
            type == te.album || type == te.memory || type == te.journey -> AlbumTiming.getDuration(index)
            type == te.romance                                       -> RomanceTiming.getDuration(index)
            type == te.party                                         -> PartyTiming.getDuration(index)
            type == te.summer || type == te.beach                    -> SummerTiming.getDuration(index)
            type == te.retro                                         -> RetroTiming.getDuration(index)
            type == te.nature || type == te.forest                   -> NatureTiming.getDuration(index)
            type == te.city || type == te.night || type == te.neon   -> CityTiming.getDuration(index)
            type == te.holiday                                       -> HolidayTiming.getDuration(index)
            else                                                     -> 3000L
        }
    }
}
