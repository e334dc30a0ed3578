/**
 * Native stand-in of the library i2capi_java: what its parts share.
 * It replaces the telos native library and its board (Connii, Tracii) with a board
 * and a bus of devices in memory, as README.md says. It is not the maker's code.
 */
#pragma once

#include <jni.h>

#include <cstdint>
#include <stdexcept>
#include <string>
#include <utility>
#include <vector>

namespace stub
{

using Bytes = std::vector<uint8_t>;

/** A Java exception is pending: the native call returns at once */
struct JavaError
{
};

/** An address that no device holds was not acknowledged */
struct Nack : std::runtime_error
{
	using std::runtime_error::runtime_error;
};

/** Runs the body of a native method; a fault becomes a java.lang.RuntimeException */
template <typename F>
auto guard(JNIEnv* env, F body) -> decltype(body())
{
	try
	{
		return body();
	}
	catch (const std::exception& e)
	{
		env->ThrowNew(env->FindClass("java/lang/RuntimeException"), e.what());
	}
	catch (const JavaError&)
	{
	}
	return decltype(body())();
}

const int ALERT_RESPONSE_ADDRESS = 0x0C;
const int DEVICE_DEFAULT_ADDRESS = 0x61;	// of SMBus ARP

/** A device on the bus of the stand-in board */
struct Device
{
	int addr = -1;	// 7-bit address, -1 while an ARP device holds none
	bool alert = false;
	bool arp = false;
	Bytes udid = Bytes(16);
	uint8_t regs[256] = {};
	uint8_t pointer = 0;
};

enum TraceType { FRAME_START, FRAME_STOP, FRAME_DATA };
enum Confirmation { CONFIRMATION_NONE, CONFIRMATION_ACK, CONFIRMATION_NACK };

struct TraceRecord
{
	int type;
	int data;
	int confirmation;
	jlong timestamp;
};

/** The state behind one I2cApi: the stand-in board and its bus */
struct Api
{
	std::vector<Device> devices;
	bool open = false;
	int termination = 0;
	int vcc_supply = 0;
	int watchdog = 0;
	bool output_testpins[2] = {};
	bool tracer_enabled = false;
	std::vector<bool> traced = std::vector<bool>(2048, true);	// 7-bit addresses, then 10-bit from 1024
	std::vector<TraceRecord> trace;
	bool input_testpins_enabled = false;
	std::vector<std::pair<int, jlong>> input_testpin_messages;	// status, timestamp
	jlong clock = 0;
	int arp_command = 0;	// the last command that the ARP devices received
	bool tester_running = false;
};

/** The state of the I2cApi with this handle; refuses one that is disposed */
Api& api(jlong handle);

/** The handle that a Tracer, SmbMaster, InputTestpins or NegativeTester holds in m_board */
jlong handle_of(JNIEnv* env, jobject self);

/** As api(), and refuses while no board is open */
Api& board(jlong handle);

/** Whether a device acknowledges this address */
bool acknowledges(Api& api, int addr, bool ten_bit, bool read);

/** One transfer of the board, from its start to its stop, recorded by the tracer */
class Transfer
{
public:
	explicit Transfer(Api& api) : m_api(api) {}
	/** A start or repeated start and the address; throws Nack where no device acknowledges */
	void start(int addr, bool ten_bit, bool read);
	void send(const Bytes& data);
	void send_pec();
	/** Reads count bytes, each acknowledged by the master but the last where nack_last */
	Bytes receive(int count, bool nack_last);
	void receive_pec();
	void stop();

private:
	void record(int type, int data = 0, int confirmation = CONFIRMATION_NONE);
	void flush();

	Api& m_api;
	bool m_started = false;
	bool m_traced = false;
	int m_addr = 0;
	bool m_read = false;
	Device* m_device = nullptr;
	Bytes m_written;
	bool m_pec_sent = false;
	Bytes m_reply;
	size_t m_reply_pos = 0;
	uint8_t m_crc = 0;
};

/** One part of an SMBus or PMBus message: a start, an address, then what is written or read */
struct Segment
{
	int addr;
	bool ten_bit;
	bool read;
	Bytes data;	// what is written
	int count;	// how many bytes are read (after the count byte of a block)
	bool block;
	bool pec;	// the segment ends with a PEC over the bytes since the last one
};

/** What an SMBus or PMBus message puts on the bus */
struct SmbMessage
{
	char op;
	int width;
	std::vector<Segment> segments;
};

/** Runs the segments as one transfer; returns what the last read gave, without count byte and PEC */
Bytes run(Api& api, const std::vector<Segment>& segments);

/** Describes an SmbMasterMessage, a PmbusMasterMessage or a PmbusMasterMessageGroupCmd */
SmbMessage describe(JNIEnv* env, jobject message);

/** CRC-8 of SMBus PEC: polynomial x^8+x^2+x+1 */
inline uint8_t crc8(uint8_t crc, uint8_t data)
{
	crc ^= data;
	for (int i = 0; i < 8; ++i)
	{
		crc = (crc & 0x80) ? (uint8_t)((crc << 1) ^ 0x07) : (uint8_t)(crc << 1);
	}
	return crc;
}

/** The address byte with its R/W bit; a 10-bit address takes two */
inline Bytes address_bytes(int addr, bool ten_bit, bool read)
{
	if (ten_bit)
	{
		return {(uint8_t)(0xF0 | ((addr >> 7) & 0x06) | read), (uint8_t)addr};
	}
	return {(uint8_t)((addr << 1) | read)};
}

/** The address as text, for messages */
std::string address_text(int addr, bool ten_bit);

// Java helpers

void check(JNIEnv* env);
jclass find_class(JNIEnv* env, const std::string& name);	// of the package telos.I2cApi.Java
jobject make(JNIEnv* env, const std::string& class_name);	// with its default constructor
jmethodID method(JNIEnv* env, jobject obj, const char* name, const char* signature);
jfieldID field(JNIEnv* env, jobject obj, const char* name, const char* signature);
jobject call_object(JNIEnv* env, jobject obj, const char* name, const char* signature);
jlong get_number(JNIEnv* env, jobject obj, const char* name, int width);
void set_number(JNIEnv* env, jobject obj, const char* name, int width, jlong value);
jobject enum_at(JNIEnv* env, const std::string& enum_name, int ordinal);
int ordinal(JNIEnv* env, jobject value);
Bytes to_bytes(JNIEnv* env, jbyteArray array);
jbyteArray to_array(JNIEnv* env, const Bytes& data);
jint vector_size(JNIEnv* env, jobject vector);
jobject vector_get(JNIEnv* env, jobject vector, jint index);
void vector_add(JNIEnv* env, jobject vector, jobject item);
std::pair<int, bool> address(JNIEnv* env, jobject i2c_address);	// address, 10 bit
jobject new_address(JNIEnv* env, int addr);
jobjectArray to_object_array(JNIEnv* env, const std::string& class_name, const std::vector<jobject>& items);

}	// namespace stub
