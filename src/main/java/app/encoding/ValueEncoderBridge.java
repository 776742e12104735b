/*
 * Exposes two Firebase JSON value-encoding helpers through the ValueEncoder interface. The kind
 * decides whether the value is treated as a String or a Boolean.
 */
package app.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class ValueEncoderBridge implements ValueEncoder {
    public final int kind;

    public ValueEncoderBridge(int i) {
        this.kind = i;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) {
        // Kind 0 casts the value to String. Any other kind casts it to Boolean, so passing the
        // wrong value type to an instance throws ClassCastException.
        switch (this.kind) {
            case 0:
                JsonDataEncoderBuilder.c((String) obj, (ValueEncoderContext) obj2);
                return;
            default:
                JsonDataEncoderBuilder.a((Boolean) obj, (ValueEncoderContext) obj2);
                return;
        }
    }
}
