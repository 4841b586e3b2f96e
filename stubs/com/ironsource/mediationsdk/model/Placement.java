// Stand-in for the ironSource mediation SDK (not served by a registry this build can use):
// the placement of a rewarded or clicked ad (no member is read by the project).
package com.ironsource.mediationsdk.model;

public class Placement {
}
