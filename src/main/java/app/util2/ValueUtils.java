package app.util2;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * used for doing something with common data structure
 */
public class ValueUtils
{
    /**
     * compare version string with the format:major[.minor[.build[.patch]]]
     *
     * @param version1 version string
     * @param version2 version string
     * @return 0 if equal, a positive value if version1 > version2, a negative value if version1 < version2;
     * a null version counts as greater than any other
     */
    public static int compareVersions(String version1, String version2)
    {
        // A null version sorts above every non-null one, and two nulls are equal.
        if (version1 == null)
            return version2 != null ? 1 : 0;
        else if (version2 == null)
            return -1;
        // Any run of non-digits splits the parts, so "1.2-rc3" gives [1, 2, 3].
        int[] v1 = toIntArray(version1);
        int[] v2 = toIntArray(version2);
        int l1 = ArrayUtils.getLength(v1), l2 = ArrayUtils.getLength(v2)
        , cl = Math.min(l1, l2);

        // let common parts decide version difference:major,minor,build or patch
        if (cl > 0)
        {
            for (int i = 0; i < cl; i++)
            {
                // The first differing part decides, e.g. "1.10" vs "1.9" gives 10 - 9 = 1.
                int diff = v1[i] - v2[i];
                if (diff != 0)
                    return diff;
            }
            // On an equal common prefix the longer version wins, e.g. "1.2.0" vs "1.2" gives 1.
            return l1 - l2;
        }
        // When either side has no numeric parts, plain string order decides.
        return version1.compareTo(version2);

    }

    public static boolean safeEquals(Object obj1, Object obj2)
    {
        if (obj1 == null)
            return obj2 == null;
        else
            return obj1.equals(obj2);
    }

    /**
     * special version of string blank validation,string null or filled with whitespace will return true
     */
    public static boolean isBlank(String s)
    {
        return s == null || "".equals(s.trim());
    }

    private static int[] toIntArray(String version)
    {
        try
        {
            // A leading non-digit yields an empty first element, which makes parseInt throw and
            // the method return null.
            String[] split = version.split("\\D+");
            int len = split.length;
            if (len <= 0)
                return null;
            else
            {
                int[] result = new int[len];
                int i = 0;
                for (String s : split)
                {
                    // A part too large for an int also throws and sends the whole version to null.
                    result[i++] = Integer.parseInt(s);
                }

                return result;
            }
        } catch (Exception e)
        {
            if (Logger.isDebug)
                e.printStackTrace();
        }


        return null;
    }

    /**
     * parse float or return default value
     *
     * @param value the float data in the form of string
     * @return parsed value on success,default if anything fails
     */
    public static float parseFloatOrDefault(String value, float defValue)
    {
        float result = defValue;
        try
        {
            // Empty or null input keeps the default without throwing.
            if (!TextUtils.isEmpty(value))
                result = Float.parseFloat(value);
        } catch (NumberFormatException e)
        {
            if (Logger.isDebug)
                e.printStackTrace();
        }
        return result;
    }

    /**
     * parse int in decimal or return default value
     *
     * @param value the data to parse
     * @return parsed value on success,default if anything fails
     */
    public static int parseIntOrDefault(String value, int defValue)
    {
        return parseIntRadixOrDefault(value, 10, defValue);
    }

    /**
     * parse an int of the given radix or return the given default value
     *
     * @param value    the radix data to parse
     * @param radix    specified radix
     * @param defValue default value if parse failed
     * @return int of the given radix or return the given default value
     */
    public static int parseIntRadixOrDefault(String value, int radix, int defValue)
    {
        try
        {
            // BigInteger accepts values of any length; intValue keeps only the low 32 bits, so an
            // oversized number wraps instead of failing.
            return new BigInteger(value, radix).intValue();
        } catch (Exception e)
        {
            if (Logger.isDebug)
                e.printStackTrace();
            return defValue;
        }
    }
}
