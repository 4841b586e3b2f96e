// Stand-in for the Adjust SDK, 4.x API (not served by a registry this build can use):
// log levels.
package com.adjust.sdk;

public enum LogLevel {
    DEBUG, SUPRESS
}
