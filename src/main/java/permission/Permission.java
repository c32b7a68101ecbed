/*
 * Immutable value describing one permission: its name, whether it is granted, and whether a
 * rationale should be shown. Equality and hashing use all three fields.
 */
package permission;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals a Permission.
        if (o == null || Permission.class != o.getClass()) return false;
        Permission that = (Permission) o;
        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        // name is dereferenced here and in hashCode, so it is expected to be non-null.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97), granted true and rationale false give 97*31+1=3008, then
        // 3008*31+0=93248.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed label reads shouldShowRequestPermissionRationale for the shouldShowRationale
        // field.
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
