package com.syrerio.mcc;

/**
* Represents a single entry, or line, in an ini file.
* The name/value pair is separated by the characters ' = '
*/
public class IniEntry
{
    private String key;
    private String value;

    public IniEntry(String entry) throws InvalidFormatException
    {
        // The separator must be exactly " = " with the spaces, so "a=b" throws. The first match
        // splits the line, so "name = x = y" gives key "name" and value "x = y".
        int idx = entry.indexOf(" = ");
        if ( idx >= 0)
        {
	   key = entry.substring(0,idx).trim();
	   // Skips the three separator characters; both parts are trimmed.
	   value = entry.substring(idx + 3).trim();
        }
        else
        {
	   throw new InvalidFormatException(entry);
        }
    }

    public String getKey()
    {
        return (key);
    }

    public String getValue()
    {
        return (value);
    }
}
