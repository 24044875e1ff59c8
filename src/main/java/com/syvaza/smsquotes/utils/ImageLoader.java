package com.syvaza.smsquotes.utils;

/**
 * Image loader type of the category adapter's field; the adapter calls nothing on it.
 */
public class ImageLoader {
}
