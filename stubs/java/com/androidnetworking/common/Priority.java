// Stand-in for Fast Android Networking's Priority (not served); the stand-in runs every request
// alike.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
