/*
 * Exposes two Firebase object-encoding helpers through the ObjectEncoder interface, selected by
 * kind. The second argument must be an ObjectEncoderContext.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class EncoderBridge implements ObjectEncoder {
    public final int kind;

    public EncoderBridge(int i) {
        this.kind = i;
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        // Kind 0 delegates to the JSON builder helper. Every other value delegates to the protobuf
        // builder helper. Neither branch returns anything to the caller.
        switch (this.kind) {
            case 0:
                JsonDataEncoderBuilder.b(obj, (ObjectEncoderContext) obj2);
                return;
            default:
                ProtobufEncoder.Builder.a(obj, (ObjectEncoderContext) obj2);
                return;
        }
    }
}
