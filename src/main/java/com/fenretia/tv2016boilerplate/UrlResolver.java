/*
 * Example: base /streams/a.json with url b.m3u8 gives /streams/b.m3u8; a malformed base makes
 * URI.create throw.
 */
package com.fenretia.tv2016boilerplate;

import java.net.URI;

/**
 * Resolves a URL against a base as java.net.URI does; an absolute URL comes back as it is.
 */
class UrlResolver
{
    static String resolve( String base, String url )
    {
        return URI.create( base ).resolve( url ).toString( );
    }
}
