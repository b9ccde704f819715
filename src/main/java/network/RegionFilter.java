/*
 * Reports whether the device's country code falls outside a fixed list of lowercase three-letter
 * codes.
 */
package network;

import android.content.Context;

import app.util2.RegionUtils;

class RegionFilter {

    public static boolean isNonEuCountry(Context context) {
        if (context == null) return false;
        String country = RegionUtils.getCountryCode(context);
        if (country == null) return false;
        // A null context or null code gives false, as does any code listed here: the 27 EU member
        // codes plus che, usa and ind. Any other code gives true, including a listed code in a
        // different case.
        return !"deu".equals(country) && !"nld".equals(country) && !"bel".equals(country) && !"lux".equals(country)
                && !"fra".equals(country) && !"ita".equals(country) && !"dnk".equals(country) && !"irl".equals(country)
                && !"grc".equals(country) && !"esp".equals(country) && !"prt".equals(country) && !"swe".equals(country) && !"fin".equals(country)
                && !"aut".equals(country) && !"cyp".equals(country) && !"est".equals(country) && !"lva".equals(country) && !"ltu".equals(country)
                && !"pol".equals(country) && !"cze".equals(country) && !"svk".equals(country) && !"svn".equals(country) && !"hun".equals(country)
                && !"mlt".equals(country) && !"rou".equals(country) && !"bgr".equals(country) && !"hrv".equals(country)
                && !"che".equals(country) && !"usa".equals(country) && !"ind".equals(country);
    }
}
