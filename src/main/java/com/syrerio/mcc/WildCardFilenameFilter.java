/*
 * accept ignores the directory and requires the whole name to fit the mask. match walks the mask
 * and the name together and backtracks recursively at each run of stars.
 */
package com.syrerio.mcc;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter matching names against a mask with '*' and '?' wildcards.
 *
 */

public class WildCardFilenameFilter implements FilenameFilter
{
    private final String ivMask;

    public WildCardFilenameFilter(String aMask)
    {
        ivMask = aMask;
    }

    public final boolean accept(File aDir, String aName)
    {
        return match(ivMask, 0, aName, 0);
    }

    private static boolean match(String pattern,
                                 int pi,
                                 String fileName,
                                 int fi)
    {
        while (pi < pattern.length())
        {
            if (pattern.charAt(pi) == '*')
            {
                while (pi < pattern.length() && pattern.charAt(pi) == '*')
                    ++pi;
                // A run of stars at the end of the mask matches any remainder, including an empty
                // one.
                if (pi >= pattern.length())
                    return true;
                // Tries each later start position in the name for the rest of the mask. For
                // example, "a*.txt" against "ab.txt" fails at 'b' and then succeeds at '.'.
                while (fi < fileName.length())
                {
                    if (match(pattern, pi, fileName, fi))
                        return true;
                    ++fi;
                }
                return false;
            }
            // '?' consumes exactly one character and never matches past the end of the name;
            // literal characters are compared case-sensitively.
            if (fi < fileName.length() &&
                (pattern.charAt(pi) == fileName.charAt(fi) ||
                 pattern.charAt(pi) == '?'))
            {
                ++pi;
                ++fi;
            }
            else
                return false;
        }
        // Leftover name characters cause a failure, so "a?" rejects "abc".
        if (fi < fileName.length())
            return false;
        return true;
    }
}
