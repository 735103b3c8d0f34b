/*
 * Field-based member caller that passes its Field and flag straight to MemberCallerBase.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class FieldCaller extends MemberCallerBase implements FieldAccessor {
    public FieldCaller(Field field, boolean z) {
        super(field, z);
    }
}
