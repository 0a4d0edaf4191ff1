/*
 * A BoundedCache created with the constructor argument 10; it adds nothing of its own.
 */
package com.google.android.gms.internal.base;

import cache.BoundedCache;

public final class zam
        extends BoundedCache {

    public zam() {
        super(10);
    }
}
