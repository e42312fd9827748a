// Stand-in for greenDAO's IdentityScopeType.
package org.greenrobot.greendao.identityscope;

public enum IdentityScopeType {
    Session, None
}
