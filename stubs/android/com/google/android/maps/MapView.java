package com.google.android.maps;

/**
 * Stand-in for Google Maps v1's MapView, which no registry here serves.
 * The location detail screen only declares a field of this type; nothing draws a map.
 */
public class MapView {
}
