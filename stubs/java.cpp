/**
 * Native stand-in of the library i2capi_java: helpers that read and make the Java objects
 * of the package telos.I2cApi.Java. Part of a replacement of the telos library, not the maker's code.
 */
#include "stub.h"

#include <cstdio>

namespace stub
{

std::string address_text(int addr, bool ten_bit)
{
	char text[24];
	std::snprintf(text, sizeof(text), ten_bit ? "0x%03x (10 bit)" : "0x%02x", addr);
	return text;
}

void check(JNIEnv* env)
{
	if (env->ExceptionCheck())
	{
		throw JavaError();
	}
}

jclass find_class(JNIEnv* env, const std::string& name)
{
	jclass found = env->FindClass(("telos/I2cApi/Java/" + name).c_str());
	check(env);
	return found;
}

jobject make(JNIEnv* env, const std::string& class_name)
{
	jclass type = find_class(env, class_name);
	jobject made = env->NewObject(type, env->GetMethodID(type, "<init>", "()V"));
	check(env);
	return made;
}

jmethodID method(JNIEnv* env, jobject obj, const char* name, const char* signature)
{
	jmethodID id = env->GetMethodID(env->GetObjectClass(obj), name, signature);
	check(env);
	return id;
}

jfieldID field(JNIEnv* env, jobject obj, const char* name, const char* signature)
{
	jfieldID id = env->GetFieldID(env->GetObjectClass(obj), name, signature);
	check(env);
	return id;
}

jobject call_object(JNIEnv* env, jobject obj, const char* name, const char* signature)
{
	jobject result = env->CallObjectMethod(obj, method(env, obj, name, signature));
	check(env);
	return result;
}

jlong get_number(JNIEnv* env, jobject obj, const char* name, int width)
{
	jlong value;
	switch (width)
	{
		case 1: value = env->CallByteMethod(obj, method(env, obj, name, "()B")); break;
		case 2: value = env->CallShortMethod(obj, method(env, obj, name, "()S")); break;
		case 4: value = env->CallIntMethod(obj, method(env, obj, name, "()I")); break;
		default: value = env->CallLongMethod(obj, method(env, obj, name, "()J")); break;
	}
	check(env);
	return value;
}

void set_number(JNIEnv* env, jobject obj, const char* name, int width, jlong value)
{
	switch (width)
	{
		case 1: env->CallVoidMethod(obj, method(env, obj, name, "(B)V"), (jbyte)value); break;
		case 2: env->CallVoidMethod(obj, method(env, obj, name, "(S)V"), (jshort)value); break;
		case 4: env->CallVoidMethod(obj, method(env, obj, name, "(I)V"), (jint)value); break;
		default: env->CallVoidMethod(obj, method(env, obj, name, "(J)V"), value); break;
	}
	check(env);
}

jobject enum_at(JNIEnv* env, const std::string& enum_name, int ordinal)
{
	jclass type = find_class(env, enum_name);
	std::string signature = "()[Ltelos/I2cApi/Java/" + enum_name + ";";
	auto values = (jobjectArray)env->CallStaticObjectMethod(type, env->GetStaticMethodID(type, "values", signature.c_str()));
	check(env);
	jobject value = env->GetObjectArrayElement(values, ordinal);
	check(env);
	return value;
}

int ordinal(JNIEnv* env, jobject value)
{
	if (value == nullptr)
	{
		throw std::runtime_error("no value given");
	}
	jint result = env->CallIntMethod(value, method(env, value, "ordinal", "()I"));
	check(env);
	return result;
}

Bytes to_bytes(JNIEnv* env, jbyteArray array)
{
	Bytes data(array ? env->GetArrayLength(array) : 0);
	if (!data.empty())
	{
		env->GetByteArrayRegion(array, 0, (jsize)data.size(), (jbyte*)data.data());
	}
	return data;
}

jbyteArray to_array(JNIEnv* env, const Bytes& data)
{
	jbyteArray array = env->NewByteArray((jsize)data.size());
	check(env);
	env->SetByteArrayRegion(array, 0, (jsize)data.size(), (const jbyte*)data.data());
	return array;
}

jint vector_size(JNIEnv* env, jobject vector)
{
	jint size = vector ? env->CallIntMethod(vector, method(env, vector, "size", "()I")) : 0;
	check(env);
	return size;
}

jobject vector_get(JNIEnv* env, jobject vector, jint index)
{
	jobject item = env->CallObjectMethod(vector, method(env, vector, "get", "(I)Ljava/lang/Object;"), index);
	check(env);
	return item;
}

void vector_add(JNIEnv* env, jobject vector, jobject item)
{
	env->CallBooleanMethod(vector, method(env, vector, "add", "(Ljava/lang/Object;)Z"), item);
	check(env);
	env->DeleteLocalRef(item);
}

std::pair<int, bool> address(JNIEnv* env, jobject i2c_address)
{
	if (i2c_address == nullptr)
	{
		throw std::runtime_error("no I2C address given");
	}
	int addr = env->CallShortMethod(i2c_address, method(env, i2c_address, "getAddress", "()S"));
	bool ten_bit = env->CallBooleanMethod(i2c_address, method(env, i2c_address, "getIsTenBitAddress", "()Z"));
	check(env);
	return {addr, ten_bit};
}

jobject new_address(JNIEnv* env, int addr)
{
	jclass type = find_class(env, "I2cAddress");
	jobject made = env->NewObject(type, env->GetMethodID(type, "<init>", "(SZ)V"), (jshort)addr, JNI_FALSE);
	check(env);
	return made;
}

jobjectArray to_object_array(JNIEnv* env, const std::string& class_name, const std::vector<jobject>& items)
{
	jobjectArray array = env->NewObjectArray((jsize)items.size(), find_class(env, class_name), nullptr);
	check(env);
	for (size_t i = 0; i < items.size(); ++i)
	{
		env->SetObjectArrayElement(array, (jsize)i, items[i]);
		env->DeleteLocalRef(items[i]);
	}
	return array;
}

}	// namespace stub
