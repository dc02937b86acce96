/*
 * Creates Retrofit converters that read each reply body as text. When the factory was created with
 * encryption on, the text is decrypted with PhpCipher and decoded as UTF-8. Gson then parses the
 * result into the type the endpoint declares.
 */
package app.api.network;

import app.crypto.PhpCipher;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads replies as JSON with Gson, first decrypting them with PhpCipher when the client encrypts.
 */
public class ApiConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();
    /**
     * Fixed when the factory is created, so one Retrofit instance either decrypts all replies or
     * none.
     */
    private final boolean useEncryption;

    private ApiConverterFactory(boolean useEncryption) {
        this.useEncryption = useEncryption;
    }

    public static ApiConverterFactory create(boolean useEncryption) {
        return new ApiConverterFactory(useEncryption);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson adapter is looked up once for each declared type, when Retrofit asks. The
        // returned converter reuses it for every body.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                String text = body.string();
                if (useEncryption) {
                    byte[] plain = new PhpCipher().decrypt(text);
                    // A null from decrypt becomes an IOException, so Retrofit reports a failed
                    // call instead of parsing nothing.
                    if (plain == null) {
                        throw new IOException("reply could not be decrypted");
                    }
                    text = new String(plain, StandardCharsets.UTF_8);
                }
                // The JSON is parsed with the adapter for the declared type, for example
                // BaseEntity with a concrete payload.
                return adapter.fromJson(text);
            } finally {
                // Closed on every path, including decryption and parse failures.
                body.close();
            }
        };
    }
}
