/**
 * Native stand-in of the library i2capi_java: the board and its bus.
 * A plain stand-in for a telos board (Connii, Tracii), which cannot be had here: I2cApi,
 * the devices of the property i2capi.stub.devices on bus 0, the tracer, the input testpins
 * and the negative tester's start and stop. It is not the maker's code.
 */
#include "stub.h"

#include "telos_I2cApi_Java_I2cApi.h"
#include "telos_I2cApi_Java_InputTestpins.h"
#include "telos_I2cApi_Java_NegativeTester.h"
#include "telos_I2cApi_Java_Tracer.h"

#include <algorithm>
#include <map>
#include <memory>
#include <sstream>

using namespace stub;

namespace
{

const int SERIAL_NUMBER = 0x0042;
const int BOARD_TYPE_DUMMY = 4;
const int TESTPINS = 2;
const char* DEFAULT_DEVICES = "0x50 0x51! arp:C1080001000200040000000000000001";

std::map<jlong, std::unique_ptr<Api>> g_apis;
jlong g_next_handle = 1;

/** The devices that the property i2capi.stub.devices lists */
std::vector<Device> parse_devices(const std::string& text)
{
	std::vector<Device> devices;
	std::istringstream words(text);
	std::string word;
	while (words >> word)
	{
		Device device;
		size_t end = 0;
		try
		{
			if (word.rfind("arp:", 0) == 0 && word.size() == 36)
			{
				device.arp = true;
				for (int i = 0; i < 16; ++i)
				{
					device.udid[i] = (uint8_t)std::stoi(word.substr(4 + 2 * i, 2), &end, 16);
					if (end != 2)
					{
						throw std::invalid_argument(word);
					}
				}
				end = word.size();
			}
			else
			{
				device.addr = std::stoi(word, &end, 0);
				device.alert = end + 1 == word.size() && word[end] == '!';
				end += device.alert;
			}
		}
		catch (const std::logic_error&)
		{
			end = 0;
		}
		if (end != word.size() || device.addr > 0x7F || (device.addr < 0 && !device.arp))
		{
			throw std::runtime_error("i2capi.stub.devices: not a device: " + word);
		}
		devices.push_back(device);
	}
	return devices;
}

Device* device_at(Api& api, int addr)
{
	for (Device& device : api.devices)
	{
		if (device.addr == addr)
		{
			return &device;
		}
	}
	return nullptr;
}

/** The ARP device that answers a get UDID: the general one, or the directed one to its address */
Device* arp_responder(Api& api)
{
	Device* responder = nullptr;
	for (Device& device : api.devices)
	{
		bool general = api.arp_command == 0x03 && device.addr < 0;
		bool directed = api.arp_command != 0x03 && (api.arp_command & 1) && device.addr == api.arp_command >> 1;
		if (device.arp && (general || directed) && (!responder || device.udid < responder->udid))
		{
			responder = &device;
		}
	}
	return responder;
}

Device* lowest_alert(Api& api)
{
	Device* lowest = nullptr;
	for (Device& device : api.devices)
	{
		if (device.alert && (!lowest || device.addr < lowest->addr))
		{
			lowest = &device;
		}
	}
	return lowest;
}

/** An ARP command at the SMBus device default address */
void arp_write(Api& api, const Bytes& data)
{
	if (data.empty())
	{
		return;
	}
	api.arp_command = data[0];
	for (Device& device : api.devices)
	{
		if (!device.arp)
		{
			continue;
		}
		if (data[0] == 0x02 || (data[0] != 0x04 && !(data[0] & 1) && device.addr == data[0] >> 1))
		{
			device.addr = -1;	// reset device, general or directed
		}
		if (data[0] == 0x04 && data.size() >= 19 && std::equal(data.begin() + 2, data.begin() + 18, device.udid.begin()))
		{
			device.addr = data[18] >> 1;	// assign address
		}
	}
}

void require_testpin(int number)
{
	if (number < 1 || number > TESTPINS)
	{
		throw std::runtime_error("the board has no testpin " + std::to_string(number));
	}
}

void require_bus(int bus_number)
{
	if (bus_number != 0)
	{
		throw std::runtime_error("the board has no bus " + std::to_string(bus_number));
	}
}

Bytes from_vector(JNIEnv* env, jobject vector)
{
	Bytes data;
	for (jint i = 0; i < vector_size(env, vector); ++i)
	{
		jobject item = vector_get(env, vector, i);
		data.push_back(env->CallByteMethod(item, method(env, item, "byteValue", "()B")));
		env->DeleteLocalRef(item);
	}
	return data;
}

void to_vector(JNIEnv* env, const Bytes& data, jobject vector)
{
	env->CallVoidMethod(vector, method(env, vector, "clear", "()V"));
	jclass byte_class = env->FindClass("java/lang/Byte");
	jmethodID value_of = env->GetStaticMethodID(byte_class, "valueOf", "(B)Ljava/lang/Byte;");
	for (uint8_t b : data)
	{
		vector_add(env, vector, env->CallStaticObjectMethod(byte_class, value_of, (jbyte)b));
	}
}

Bytes write_read(Api& api, jint bus_number, jbyte addr, const Bytes& send_data, int rcv_len, bool write, bool read)
{
	require_bus(bus_number);
	std::vector<Segment> segments;
	if (write)
	{
		segments.push_back({addr & 0xFF, false, false, send_data, 0, false, false});
	}
	if (read)
	{
		segments.push_back({addr & 0xFF, false, true, {}, rcv_len, false, false});
	}
	return run(api, segments);
}

jlong api_handle(JNIEnv* env, jobject self)
{
	return env->GetLongField(self, field(env, self, "api_hd", "J"));
}

void init(JNIEnv* env, jobject self)
{
	jclass system = env->FindClass("java/lang/System");
	auto property = (jstring)env->CallStaticObjectMethod(system,
		env->GetStaticMethodID(system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"),
		env->NewStringUTF("i2capi.stub.devices"));
	check(env);
	std::string devices = DEFAULT_DEVICES;
	if (property)
	{
		const char* chars = env->GetStringUTFChars(property, nullptr);
		devices = chars;
		env->ReleaseStringUTFChars(property, chars);
	}
	auto created = std::make_unique<Api>();
	created->devices = parse_devices(devices);
	g_apis[g_next_handle] = std::move(created);
	env->SetLongField(self, field(env, self, "api_hd", "J"), g_next_handle++);
}

Api& of(JNIEnv* env, jobject self)
{
	return board(api_handle(env, self));
}

}	// namespace

namespace stub
{

jlong handle_of(JNIEnv* env, jobject self)
{
	return env->GetLongField(self, field(env, self, "m_board", "J"));
}

Api& api(jlong handle)
{
	auto found = g_apis.find(handle);
	if (found == g_apis.end())
	{
		throw std::runtime_error("the I2cApi is disposed");
	}
	return *found->second;
}

Api& board(jlong handle)
{
	Api& state = api(handle);
	if (!state.open)
	{
		throw std::runtime_error("no board is open");
	}
	return state;
}

bool acknowledges(Api& api, int addr, bool ten_bit, bool read)
{
	if (ten_bit)
	{
		return false;
	}
	if (device_at(api, addr))
	{
		return true;
	}
	if (addr == DEVICE_DEFAULT_ADDRESS)
	{
		bool arp_devices = std::any_of(api.devices.begin(), api.devices.end(), [](const Device& d) { return d.arp; });
		return arp_devices && (!read || arp_responder(api));
	}
	return addr == ALERT_RESPONSE_ADDRESS && read && lowest_alert(api);
}

/** Runs the segments as one transfer; returns what the last read gave, without count byte and PEC */
Bytes run(Api& api, const std::vector<Segment>& segments)
{
	for (const Segment& segment : segments)
	{
		if (!segment.read && !acknowledges(api, segment.addr, segment.ten_bit, false))
		{
			Transfer(api).start(segment.addr, segment.ten_bit, false);	// throws before any device changes
		}
	}
	Transfer transfer(api);
	Bytes received;
	for (const Segment& segment : segments)
	{
		transfer.start(segment.addr, segment.ten_bit, segment.read);
		if (!segment.read)
		{
			transfer.send(segment.data);
			if (segment.pec)
			{
				transfer.send_pec();
			}
			continue;
		}
		int count = segment.block ? transfer.receive(1, false)[0] : segment.count;
		received = transfer.receive(count, !segment.pec);
		if (segment.pec)
		{
			transfer.receive_pec();
		}
	}
	transfer.stop();
	return received;
}

void Transfer::record(int type, int data, int confirmation)
{
	if (m_traced)
	{
		m_api.trace.push_back({type, data, confirmation, ++m_api.clock});
	}
}

void Transfer::flush()
{
	if (m_read || !m_started)
	{
		return;
	}
	Bytes data(m_written.begin(), m_written.end() - m_pec_sent);
	if (m_device && !data.empty())
	{
		m_device->pointer = data[0];
		for (size_t i = 1; i < data.size(); ++i)
		{
			m_device->regs[m_device->pointer++] = data[i];
		}
	}
	else if (!m_device && m_addr == DEVICE_DEFAULT_ADDRESS)
	{
		arp_write(m_api, data);
	}
	m_written.clear();
	m_pec_sent = false;
}

void Transfer::start(int addr, bool ten_bit, bool read)
{
	flush();
	if (!m_started)
	{
		m_traced = m_api.tracer_enabled && m_api.traced[(ten_bit ? 1024 : 0) + (addr & 0x3FF)];
		m_started = true;
	}
	record(FRAME_START);
	Bytes bytes = address_bytes(addr, ten_bit, read);
	if (!acknowledges(m_api, addr, ten_bit, read))
	{
		record(FRAME_DATA, bytes[0], CONFIRMATION_NACK);
		record(FRAME_STOP);
		m_started = false;
		throw Nack("no device acknowledges the address " + address_text(addr, ten_bit));
	}
	for (uint8_t b : bytes)
	{
		m_crc = crc8(m_crc, b);
		record(FRAME_DATA, b, CONFIRMATION_ACK);
	}
	m_addr = addr;
	m_read = read;
	m_device = device_at(m_api, addr);
	m_reply.clear();
	m_reply_pos = 0;
	if (read && !m_device && addr == ALERT_RESPONSE_ADDRESS)
	{
		Device* alerting = lowest_alert(m_api);
		alerting->alert = false;
		m_reply = {(uint8_t)(alerting->addr << 1)};
	}
	else if (read && !m_device)
	{
		Device* responder = arp_responder(m_api);
		m_reply = {17};
		m_reply.insert(m_reply.end(), responder->udid.begin(), responder->udid.end());
		m_reply.push_back(responder->addr < 0 ? 0xFF : (uint8_t)(responder->addr << 1 | 1));
	}
}

void Transfer::send(const Bytes& data)
{
	for (uint8_t b : data)
	{
		m_written.push_back(b);
		m_crc = crc8(m_crc, b);
		record(FRAME_DATA, b, CONFIRMATION_ACK);
	}
}

void Transfer::send_pec()
{
	uint8_t pec = m_crc;
	send({pec});
	m_pec_sent = true;
	m_crc = 0;
}

Bytes Transfer::receive(int count, bool nack_last)
{
	Bytes data;
	for (int i = 0; i < count; ++i)
	{
		uint8_t b;
		if (m_device)
		{
			b = m_device->regs[m_device->pointer++];
		}
		else
		{
			b = m_reply_pos < m_reply.size() ? m_reply[m_reply_pos++] : 0xFF;
		}
		data.push_back(b);
		m_crc = crc8(m_crc, b);
		record(FRAME_DATA, b, nack_last && i == count - 1 ? CONFIRMATION_NACK : CONFIRMATION_ACK);
	}
	return data;
}

void Transfer::receive_pec()
{
	// the device appends the PEC over the bytes on the bus, which the master computed alike
	record(FRAME_DATA, m_crc, CONFIRMATION_NACK);
	m_crc = 0;
}

void Transfer::stop()
{
	flush();
	record(FRAME_STOP);
	m_started = false;
}

}	// namespace stub

// I2cApi

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_init__(JNIEnv* env, jobject self)
{
	guard(env, [&] { init(env, self); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_init__Ljava_lang_String_2ILjava_lang_String_2(JNIEnv* env, jobject self, jstring, jint, jstring)
{
	guard(env, [&] { init(env, self); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_dispose(JNIEnv* env, jobject self)
{
	guard(env, [&] { g_apis.erase(api_handle(env, self)); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_findBoards(JNIEnv* env, jobject self, jobject boards)
{
	guard(env, [&] {
		api(api_handle(env, self));
		jclass board_class = find_class(env, "Board");
		jmethodID constructor = env->GetMethodID(board_class, "<init>", "(II[I[I[III)V");
		jintArray bitrates = env->NewIntArray(4);
		jint bitrate_values[] = {100000, 400000, 1000000, 3400000};
		env->SetIntArrayRegion(bitrates, 0, 4, bitrate_values);
		jintArray terminations = env->NewIntArray(2);
		jint termination_values[] = {0, 1};
		env->SetIntArrayRegion(terminations, 0, 2, termination_values);
		jintArray supplies = env->NewIntArray(4);
		jint supply_values[] = {0, 1800, 3300, 5000};
		env->SetIntArrayRegion(supplies, 0, 4, supply_values);
		jobject found = env->NewObject(board_class, constructor, SERIAL_NUMBER, BOARD_TYPE_DUMMY,
			bitrates, terminations, supplies, TESTPINS, TESTPINS);
		check(env);
		vector_add(env, boards, found);
	});
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_open(JNIEnv* env, jobject self, jobject board)
{
	guard(env, [&] {
		Api& state = api(api_handle(env, self));
		jint serial_number = env->GetIntField(board, field(env, board, "serial_number", "I"));
		if (serial_number != SERIAL_NUMBER)
		{
			throw std::runtime_error("no board with the serial number " + std::to_string(serial_number));
		}
		state.open = true;
	});
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_close(JNIEnv* env, jobject self)
{
	guard(env, [&] { api(api_handle(env, self)).open = false; });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_set_1termination(JNIEnv* env, jobject self, jint bus_termination)
{
	guard(env, [&] { of(env, self).termination = bus_termination; });
}

JNIEXPORT jint JNICALL Java_telos_I2cApi_Java_I2cApi_get_1termination(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return of(env, self).termination; });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_set_1i2c_1vcc_1supply(JNIEnv* env, jobject self, jint vcc_supply)
{
	guard(env, [&] { of(env, self).vcc_supply = vcc_supply; });
}

JNIEXPORT jint JNICALL Java_telos_I2cApi_Java_I2cApi_get_1i2c_1vcc_1supply(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return of(env, self).vcc_supply; });
}

JNIEXPORT jboolean JNICALL Java_telos_I2cApi_Java_I2cApi_get_1input_1testpin(JNIEnv* env, jobject self, jint number)
{
	// the input testpins are looped back from the output testpins
	return guard(env, [&] {
		Api& state = of(env, self);
		require_testpin(number);
		return (jboolean)state.output_testpins[number - 1];
	});
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_set_1output_1testpin(JNIEnv* env, jobject self, jint number, jboolean value)
{
	guard(env, [&] {
		Api& state = of(env, self);
		require_testpin(number);
		if (state.output_testpins[number - 1] == (bool)value)
		{
			return;
		}
		state.output_testpins[number - 1] = value;
		if (state.input_testpins_enabled)
		{
			int status = 0;
			for (int i = 0; i < TESTPINS; ++i)
			{
				status |= state.output_testpins[i] << i;
			}
			state.input_testpin_messages.push_back({status, ++state.clock});
		}
	});
}

JNIEXPORT jboolean JNICALL Java_telos_I2cApi_Java_I2cApi_get_1output_1testpin(JNIEnv* env, jobject self, jint number)
{
	return guard(env, [&] {
		Api& state = of(env, self);
		require_testpin(number);
		return (jboolean)state.output_testpins[number - 1];
	});
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_set_1watchdog(JNIEnv* env, jobject self, jint timeout)
{
	guard(env, [&] { of(env, self).watchdog = timeout; });
}

JNIEXPORT jint JNICALL Java_telos_I2cApi_Java_I2cApi_get_1watchdog(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return of(env, self).watchdog; });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_transmit__IBLjava_util_Vector_2(JNIEnv* env, jobject self, jint bus_number, jbyte addr, jobject data)
{
	guard(env, [&] { write_read(of(env, self), bus_number, addr, from_vector(env, data), 0, true, false); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_transmit__IB_3B(JNIEnv* env, jobject self, jint bus_number, jbyte addr, jbyteArray data)
{
	guard(env, [&] { write_read(of(env, self), bus_number, addr, to_bytes(env, data), 0, true, false); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_receive__IBILjava_util_Vector_2(JNIEnv* env, jobject self, jint bus_number, jbyte addr, jint length, jobject data)
{
	guard(env, [&] { to_vector(env, write_read(of(env, self), bus_number, addr, {}, length, false, true), data); });
}

JNIEXPORT jbyteArray JNICALL Java_telos_I2cApi_Java_I2cApi_receive__IBI(JNIEnv* env, jobject self, jint bus_number, jbyte addr, jint length)
{
	return guard(env, [&] { return to_array(env, write_read(of(env, self), bus_number, addr, {}, length, false, true)); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_I2cApi_transmitReceive__IBLjava_util_Vector_2ILjava_util_Vector_2(JNIEnv* env, jobject self, jint bus_number, jbyte addr, jobject send_data, jint rcv_len, jobject rcv_data)
{
	guard(env, [&] { to_vector(env, write_read(of(env, self), bus_number, addr, from_vector(env, send_data), rcv_len, true, true), rcv_data); });
}

JNIEXPORT jbyteArray JNICALL Java_telos_I2cApi_Java_I2cApi_transmitReceive__IB_3BI(JNIEnv* env, jobject self, jint bus_number, jbyte addr, jbyteArray send_data, jint rcv_len)
{
	return guard(env, [&] { return to_array(env, write_read(of(env, self), bus_number, addr, to_bytes(env, send_data), rcv_len, true, true)); });
}

// Tracer

JNIEXPORT jboolean JNICALL Java_telos_I2cApi_Java_Tracer_getEnabled(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return (jboolean)board(handle_of(env, self)).tracer_enabled; });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_Tracer_setEnabled(JNIEnv* env, jobject self, jboolean enabled)
{
	guard(env, [&] { board(handle_of(env, self)).tracer_enabled = enabled; });
}

static void trace_address(JNIEnv* env, jobject self, jobject i2c_address, bool traced)
{
	Api& state = board(handle_of(env, self));
	auto [addr, ten_bit] = address(env, i2c_address);
	state.traced[(ten_bit ? 1024 : 0) + addr] = traced;
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_Tracer_enableAddress(JNIEnv* env, jobject self, jobject i2c_address)
{
	guard(env, [&] { trace_address(env, self, i2c_address, true); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_Tracer_disableAddress(JNIEnv* env, jobject self, jobject i2c_address)
{
	guard(env, [&] { trace_address(env, self, i2c_address, false); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_Tracer_enableAllAddresses(JNIEnv* env, jobject self)
{
	guard(env, [&] { board(handle_of(env, self)).traced.assign(2048, true); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_Tracer_disableAllAddresses(JNIEnv* env, jobject self)
{
	guard(env, [&] { board(handle_of(env, self)).traced.assign(2048, false); });
}

JNIEXPORT jobjectArray JNICALL Java_telos_I2cApi_Java_Tracer_receiveMessages(JNIEnv* env, jobject self)
{
	return guard(env, [&] {
		Api& state = board(handle_of(env, self));
		std::vector<jobject> messages;
		for (const TraceRecord& record : state.trace)
		{
			jobject message = make(env, "TracerMessage");
			jobject data = make(env, "TracerMessage$TracerMessageData");
			env->SetByteField(data, field(env, data, "data", "B"), (jbyte)record.data);
			env->SetObjectField(data, field(env, data, "confirmation", "Ltelos/I2cApi/Java/TracerMessage$TracerMessageDataConfirmation;"),
				enum_at(env, "TracerMessage$TracerMessageDataConfirmation", record.confirmation));
			env->SetObjectField(message, field(env, message, "type", "Ltelos/I2cApi/Java/TracerMessage$TracerMessageType;"),
				enum_at(env, "TracerMessage$TracerMessageType", record.type));
			env->SetObjectField(message, field(env, message, "data", "Ltelos/I2cApi/Java/TracerMessage$TracerMessageData;"), data);
			env->SetLongField(message, field(env, message, "timestamp", "J"), record.timestamp);
			env->DeleteLocalRef(data);
			messages.push_back(message);
		}
		state.trace.clear();
		return to_object_array(env, "TracerMessage", messages);
	});
}

// InputTestpins

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_InputTestpins_setEnabled(JNIEnv* env, jobject self, jboolean enable)
{
	guard(env, [&] { board(handle_of(env, self)).input_testpins_enabled = enable; });
}

JNIEXPORT jboolean JNICALL Java_telos_I2cApi_Java_InputTestpins_getEnabled(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return (jboolean)board(handle_of(env, self)).input_testpins_enabled; });
}

JNIEXPORT jobjectArray JNICALL Java_telos_I2cApi_Java_InputTestpins_receiveMessages(JNIEnv* env, jobject self)
{
	return guard(env, [&] {
		Api& state = board(handle_of(env, self));
		std::vector<jobject> messages;
		for (auto [status, timestamp] : state.input_testpin_messages)
		{
			jobject message = make(env, "InputTestpinsMessage");
			env->SetByteField(message, field(env, message, "status", "B"), (jbyte)status);
			env->SetBooleanField(message, field(env, message, "status_available", "Z"), JNI_TRUE);
			env->SetLongField(message, field(env, message, "timestamp", "J"), timestamp);
			messages.push_back(message);
		}
		state.input_testpin_messages.clear();
		return to_object_array(env, "InputTestpinsMessage", messages);
	});
}

// NegativeTester on the board

static jint pattern_levels(JNIEnv* env, jobject messages, const char* name, const char* signature, bool nested)
{
	if (messages == nullptr)
	{
		return 0;
	}
	jobject items = env->GetObjectField(messages, field(env, messages, name, signature));
	if (!nested)
	{
		return vector_size(env, items);
	}
	jint count = 0;
	for (jint i = 0; i < vector_size(env, items); ++i)
	{
		count += vector_size(env, vector_get(env, items, i));
	}
	return count;
}

static void start_tester(JNIEnv* env, jobject self, jint levels)
{
	Api& state = board(handle_of(env, self));
	if (levels == 0)
	{
		throw std::runtime_error("the negative tester pattern is empty");
	}
	state.tester_running = true;
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTester_startMaster(JNIEnv* env, jobject self, jobject messages)
{
	guard(env, [&] { start_tester(env, self, pattern_levels(env, messages, "levels", "Ljava/util/Vector;", false)); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTester_startSlave(JNIEnv* env, jobject self, jobject messages)
{
	guard(env, [&] { start_tester(env, self, pattern_levels(env, messages, "msgs", "Ljava/util/Vector;", true)); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTester_stop(JNIEnv* env, jobject self, jboolean immediate)
{
	guard(env, [&] {
		board(handle_of(env, self)).tester_running = false;
		if (immediate)
		{
			throw std::runtime_error("the negative tester was stopped immediately");
		}
	});
}

JNIEXPORT jboolean JNICALL Java_telos_I2cApi_Java_NegativeTester_getIsRunning(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return (jboolean)board(handle_of(env, self)).tester_running; });
}
