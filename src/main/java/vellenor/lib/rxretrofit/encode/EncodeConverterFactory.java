/*
 * A Retrofit converter factory: for responses it returns a DecodeResponseBodyConverter around
 * Gson's adapter for the declared type, and for request bodies it wraps what the next factory
 * makes in an EncodeRequestBody. isEncode decides per method from its @Encode annotation and
 * counts a method with none as encoded; returning null passes the type on to later factories.
 */
package vellenor.lib.rxretrofit.encode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import vellenor.lib.rxretrofit.http.EncodeRequestBody;

/**
 * Answers are read through DecodeResponseBodyConverter and request bodies are marked as
 * EncodeRequestBody for RequestInterceptor. A method annotated @Encode(isEncode = false) is left
 * to the next factory.
 */
public class EncodeConverterFactory extends Converter.Factory {
    private final Gson gson;

    private EncodeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static EncodeConverterFactory create() {
        return new EncodeConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isEncode(annotations)) return null;
        // Gson's TypeAdapter for the declared return type does the parsing inside the decode
        // converter.
        return new DecodeResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isEncode(methodAnnotations)) return null;
        // nextRequestBodyConverter skips this factory, so the search does not come back here and
        // loop.
        final Converter<Object, RequestBody> delegate =
                retrofit.nextRequestBodyConverter(this, type, parameterAnnotations, methodAnnotations);
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws java.io.IOException {
                // The delegate's body is wrapped, not replaced.
                return new EncodeRequestBody(delegate.convert(value));
            }
        };
    }

    private static boolean isEncode(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Encode) {
                // The first @Encode found decides; with none, the method counts as encoded.
                return ((Encode) annotation).isEncode();
            }
        }
        return true;
    }
}
