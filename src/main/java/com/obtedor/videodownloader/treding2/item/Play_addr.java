/*
 * Has no fields, so Gson accepts any JSON object for it and keeps nothing.
 */
package com.obtedor.videodownloader.treding2.item;

public class Play_addr {
}
