/*
 * A File that can look up one field in a line-based text file. getValue opens the file read-only,
 * scans its lines for the first one that begins with the field prefix, and returns the rest of
 * that line. The three constructors only pass through to File's.
 */
package com.syrerio.mcc;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class RequestFile
    extends File {


    public RequestFile( File dir, String child ) {
        super( dir, child );

    } // <init>(File, String)


    public RequestFile( String dirPath, String child ) {
        super( dirPath, child );

    } // <init>(String, String)


    public RequestFile( String path ) {
        super( path );

    } // <init>(String)


    /**
     * Returns null when no line matches or when reading fails, and failures are printed rather
     * than thrown. For example, field "NAME=" on the line "NAME=abc" gives "abc".
     * RandomAccessFile.readLine turns each byte into one char, so multibyte text is not decoded.
     */
    public String getValue( String field ) {
        RandomAccessFile requestFile = null;
        String value = null;

        try {
            requestFile = new RandomAccessFile( this, "r" );
            String line;

            while( ( line = requestFile.readLine() ) != null ) {
                // The match is on the prefix only, so field "NAME" also matches "NAMES=x" and
                // gives "S=x".
                if( line.startsWith( field ) ) {
                    value = line.substring( field.length() );
                    break;
                } // if
            } // while

        } catch( IOException x ) {
            x.printStackTrace();

        } finally {
            try {
                if( requestFile != null ) {
                    requestFile.close();
                } // if
            } catch( Exception x ) {
                x.printStackTrace();
            } // catch
        } // finally

        return value;

    } // getValue(String)


} // RequestFile
