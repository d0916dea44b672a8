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

    /**
     * The directory is ignored. The whole name must match, and the match is case-sensitive.
     */
    public final boolean accept(File aDir, String aName)
    {
        return match(ivMask, 0, aName, 0);
    }

    private static boolean match(String pattern,
                                 int patternIndex,
                                 String fileName,
                                 int nameIndex)
    {
        while (patternIndex < pattern.length())
        {
            if (pattern.charAt(patternIndex) == '*')
            {
                // Runs of stars act as one star.
                while (patternIndex < pattern.length() && pattern.charAt(patternIndex) == '*')
                    ++patternIndex;
                // A trailing star matches any rest of the name, including none.
                if (patternIndex >= pattern.length())
                    return true;
                // Tries every start position for the rest of the pattern, e.g. "*.txt" against
                // "a.txt" matches from position 1.
                while (nameIndex < fileName.length())
                {
                    if (match(pattern, patternIndex, fileName, nameIndex))
                        return true;
                    ++nameIndex;
                }
                return false;
            }
            // '?' matches exactly one character, never an empty one.
            if (nameIndex < fileName.length() &&
                (pattern.charAt(patternIndex) == fileName.charAt(nameIndex) ||
                 pattern.charAt(patternIndex) == '?'))
            {
                ++patternIndex;
                ++nameIndex;
            }
            else
                return false;
        }
        // Leftover name characters fail the match, e.g. "a?" against "abc".
        if (nameIndex < fileName.length())
            return false;
        return true;
    }
}
