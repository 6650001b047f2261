/*
 * Immutable value holding one permission's name, whether it was granted, and whether a rationale
 * should be shown; equality and hashing use all three fields.
 */
package io.vellenor.rxpermissions;

public class Permission {
    // 权限名称
    public final String name;
    // 是否允许
    public final boolean granted;
    // 是否需要显示申请权限的理由
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Defaults the rationale flag to false, so a Permission built this way never equals one built
     * with the flag set to true for the same name and grant.
     */
    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // name is compared last and dereferenced directly, so it must be non-null on this
        // instance; hashCode relies on the same.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
