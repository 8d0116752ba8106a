/*
 * Base for link resolvers: it holds the callback that a subclass reports to, and it pulls the
 * first link out of shared text.
 */
package com.obtedor.videodownloader.c;

import java.util.EnumSet;
import java.util.Iterator;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

public abstract class LinkResolverBase {
    ResolveCallback callback;

    public void init(String url, boolean isPrivateProfile) {
    }

    /**
     * Returns the first URL, www or email span that autolink finds. Text with no link makes
     * iterator.next throw NoSuchElementException.
     */
    public static String extractFirstUrl(String url) {
        Iterator<LinkSpan> iterator = LinkExtractor.builder().linkTypes(EnumSet.of(LinkType.URL, LinkType.WWW, LinkType.EMAIL)).build().extractLinks(url).iterator();
        LinkSpan linkSpan = iterator.next();
        return url.substring(linkSpan.getBeginIndex(), linkSpan.getEndIndex());
    }



}
