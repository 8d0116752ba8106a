/*
 * Media reference: a uri with its URLs, used for images and video alike.
 */
package com.obtedor.videodownloader.treding2.item;

import java.util.ArrayList;

public class Avatar {
    public String uri;
    public ArrayList<String> url_list = new ArrayList<>();
}
