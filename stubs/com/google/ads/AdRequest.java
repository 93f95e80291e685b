package com.google.ads;

/** Stand-in for the old AdMob SDK's ad request; the app only declares a field of it. */
public class AdRequest {
}
