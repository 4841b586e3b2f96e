// Stand-in for the ironSource mediation SDK (not served by a registry this build can use):
// information about a loaded or shown ad (no member is read by the project).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
