// Stand-in for Fast Android Networking's Priority (not served); the stand-in runs every request
// alike.
package d.b.b;

public enum Priority {
    MEDIUM
}
