/*
 * Gson adapter that writes a ChatMsgType as its numeric value and reads that number back into the
 * enum, so business types travel as plain integers in message JSON.
 */
package io.vellenor.common.enums;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.vellenor.common.im.entity.enums.ChatMsgType;

import java.lang.reflect.Type;

public class EnumBusinessTypeSerializer implements JsonSerializer<ChatMsgType>, JsonDeserializer<ChatMsgType> {

    @Override
    public JsonElement serialize(ChatMsgType src, Type typeOfSrc, JsonSerializationContext context) {
        // Emits only value(), not the constant name.
        return new JsonPrimitive(src.value());
    }

    @Override
    public ChatMsgType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt throws on a value that is not numeric; a round trip works only as far as
        // value() and ChatMsgType.valueOf(int) agree.
        return ChatMsgType.valueOf(json.getAsInt());
    }
}
