/**
 * Native stand-in of the library i2capi_java: SMBus and PMBus master, SMBus alerts and ARP.
 * Part of a replacement of the telos library (see README.md), not the maker's code: it puts
 * the SMBus protocols' bytes and PEC on the stand-in bus of board.cpp.
 */
#include "stub.h"

#include "telos_I2cApi_Java_SmbArpMaster.h"
#include "telos_I2cApi_Java_SmbMaster.h"

#include <cstring>

using namespace stub;

namespace
{

const int HOST_ADDRESS = 0x08;
const uint8_t PMBUS_COMMAND_EXT = 0xFF;	// no command extension

/**
 * The message classes and what they put on the bus, op: q quick command, s send byte, r receive byte,
 * w write with command, R read with command, p process call, B block write, b block read,
 * x block write-read, h host notify; width: the bytes of their data
 */
struct Kind
{
	const char* name;
	char op;
	int width;
};

const Kind KINDS[] = {
	{"SmbMasterMessageQuickCommand", 'q', 0},
	{"SmbMasterMessageSendByte", 's', 1},
	{"SmbMasterMessageReceiveByte", 'r', 1},
	{"SmbMasterMessageWriteByte", 'w', 1},
	{"SmbMasterMessageReadByte", 'R', 1},
	{"SmbMasterMessageWriteWord", 'w', 2},
	{"SmbMasterMessageReadWord", 'R', 2},
	{"SmbMasterMessageWrite32", 'w', 4},
	{"SmbMasterMessageRead32", 'R', 4},
	{"SmbMasterMessageWrite64", 'w', 8},
	{"SmbMasterMessageRead64", 'R', 8},
	{"SmbMasterMessageCmdProcessCall", 'p', 2},
	{"SmbMasterMessageBlockWrite", 'B', 0},
	{"SmbMasterMessageBlockRead", 'b', 0},
	{"SmbMasterMessageBlockWriteRead", 'x', 0},
	{"SmbMasterMessageHostNotify", 'h', 2},
	{"PmbusMasterMessageWriteByte", 'w', 1},
	{"PmbusMasterMessageReadByte", 'R', 1},
	{"PmbusMasterMessageWriteWord", 'w', 2},
	{"PmbusMasterMessageReadWord", 'R', 2},
};

Bytes little_endian(jlong value, int width)
{
	Bytes data;
	for (int i = 0; i < width; ++i)
	{
		data.push_back((uint8_t)(value >> (8 * i)));
	}
	return data;
}

Bytes byte_array(JNIEnv* env, jobject message, const char* getter)
{
	return to_bytes(env, (jbyteArray)call_object(env, message, getter, "()[B"));
}

jboolean call_boolean(JNIEnv* env, jobject obj, const char* name)
{
	jboolean value = env->CallBooleanMethod(obj, method(env, obj, name, "()Z"));
	check(env);
	return value;
}

std::pair<int, bool> message_address(JNIEnv* env, jobject message)
{
	return address(env, call_object(env, message, "getAddress", "()Ltelos/I2cApi/Java/I2cAddress;"));
}

void store(JNIEnv* env, jobject message, const SmbMessage& described, const Bytes& received)
{
	jlong value = 0;
	for (size_t i = received.size(); i-- > 0;)
	{
		value = value << 8 | received[i];
	}
	if (described.op == 'r' || described.op == 'R' || described.op == 'p')
	{
		set_number(env, message, described.op == 'p' ? "setDataRx" : "setData", described.width, value);
	}
	else if (described.op == 'b' || described.op == 'x')
	{
		env->CallVoidMethod(message, method(env, message, described.op == 'x' ? "setDataRx" : "setData", "([B)V"), to_array(env, received));
		check(env);
	}
}

void transfer_data(JNIEnv* env, jobject self, jobject message)
{
	Api& api = board(handle_of(env, self));
	SmbMessage described = describe(env, message);
	store(env, message, described, run(api, described.segments));
}

Api& arp_board(JNIEnv* env, jobject self)
{
	jobject i2c_api = env->GetObjectField(self, field(env, self, "m_i2c_api", "Ltelos/I2cApi/Java/I2cApi;"));
	if (i2c_api == nullptr)
	{
		throw std::runtime_error("no I2cApi given");
	}
	return board(env->GetLongField(i2c_api, field(env, i2c_api, "api_hd", "J")));
}

/** An ARP command to the SMBus device default address, with PEC */
void arp_send(Api& api, const Bytes& command)
{
	run(api, {{DEVICE_DEFAULT_ADDRESS, false, false, command, 0, false, true}});
}

/** A get UDID, general (0x03) or directed: the 16 UDID bytes and the address byte */
Bytes arp_get_udid(Api& api, uint8_t command)
{
	Bytes udid = run(api, {{DEVICE_DEFAULT_ADDRESS, false, false, {command}, 0, false, false},
		{DEVICE_DEFAULT_ADDRESS, false, true, {}, 0, true, true}});
	if (udid.size() != 17)
	{
		throw std::runtime_error("the get UDID answer has " + std::to_string(udid.size()) + " bytes, not 17");
	}
	return udid;
}

void set_udid(JNIEnv* env, jobject udid, const Bytes& raw, uint8_t addr)
{
	env->SetObjectField(udid, field(env, udid, "raw", "[B"), to_array(env, Bytes(raw.begin(), raw.begin() + 16)));
	env->SetByteField(udid, field(env, udid, "addr", "B"), (jbyte)addr);
}

bool reserved_by_smbus(int addr)
{
	return addr <= HOST_ADDRESS || addr == ALERT_RESPONSE_ADDRESS || addr == 0x28 || addr == 0x37
		|| addr == DEVICE_DEFAULT_ADDRESS || addr >= 0x78;
}

}	// namespace

namespace stub
{

SmbMessage describe(JNIEnv* env, jobject message)
{
	if (message == nullptr)
	{
		throw std::runtime_error("no message given");
	}
	if (env->IsInstanceOf(message, find_class(env, "PmbusMasterMessageGroupCmd")))
	{
		SmbMessage group{'g', 0, {}};
		bool pec = call_boolean(env, message, "getWithPec");
		for (jint i = 0; i < vector_size(env, message); ++i)
		{
			jobject command = vector_get(env, message, i);
			auto [addr, ten_bit] = message_address(env, command);
			Bytes data = {(uint8_t)get_number(env, command, "getCommand", 1)};
			Bytes rest = byte_array(env, command, "getData");
			data.insert(data.end(), rest.begin(), rest.end());
			group.segments.push_back({addr, ten_bit, false, data, 0, false, pec});
			env->DeleteLocalRef(command);
		}
		return group;
	}
	const Kind* kind = nullptr;
	for (const Kind& candidate : KINDS)
	{
		if (!kind && env->IsInstanceOf(message, find_class(env, candidate.name)))
		{
			kind = &candidate;
		}
	}
	if (kind == nullptr)
	{
		throw std::runtime_error("not an SMBus or PMBus message");
	}
	SmbMessage described{kind->op, kind->width, {}};
	auto [addr, ten_bit] = message_address(env, message);
	char op = kind->op;
	bool pec = op != 'q' && op != 'h' && call_boolean(env, message, "getWithPec");
	Bytes command;
	if (std::strchr("wRpBbx", op))
	{
		command.push_back((uint8_t)get_number(env, message, "getCommand", 1));
		if (env->IsInstanceOf(message, find_class(env, "PmbusMasterMessage")))
		{
			uint8_t extension = (uint8_t)get_number(env, message, "getCommandExtension", 1);
			if (extension != PMBUS_COMMAND_EXT)
			{
				command.push_back(extension);
			}
		}
	}
	Bytes data = command;
	if (op == 's' || op == 'w' || op == 'h' || op == 'p')
	{
		Bytes value = little_endian(get_number(env, message, op == 'p' ? "getDataTx" : "getData", kind->width), kind->width);
		data.insert(data.end(), value.begin(), value.end());
	}
	else if (op == 'B' || op == 'x')
	{
		Bytes block = byte_array(env, message, op == 'x' ? "getDataTx" : "getData");
		data.push_back((uint8_t)block.size());
		data.insert(data.end(), block.begin(), block.end());
	}
	bool reads = std::strchr("rRpbx", op);
	if (op == 'q')
	{
		described.segments.push_back({addr, ten_bit, !call_boolean(env, message, "getTxDirection"), {}, 0, false, false});
	}
	else if (op == 'h')
	{
		data.insert(data.begin(), (uint8_t)(addr << 1));	// the notifying device's address byte, then the data word
		described.segments.push_back({HOST_ADDRESS, false, false, data, 0, false, false});
	}
	else if (op != 'r')
	{
		described.segments.push_back({addr, ten_bit, false, data, 0, false, pec && !reads});
	}
	if (reads)
	{
		int count = op == 'b' ? (int)byte_array(env, message, "getData").size()
			: op == 'x' ? (int)byte_array(env, message, "getDataRx").size() : kind->width;
		described.segments.push_back({addr, ten_bit, true, {}, count, op == 'b' || op == 'x', pec});
	}
	return described;
}

}	// namespace stub

// SmbMaster

#define TRANSFER_DATA(type) \
	JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbMaster_transferData__Ltelos_I2cApi_Java_##type##_2(JNIEnv* env, jobject self, jobject message) \
	{ \
		guard(env, [&] { transfer_data(env, self, message); }); \
	}

TRANSFER_DATA(SmbMasterMessageQuickCommand)
TRANSFER_DATA(SmbMasterMessageSendByte)
TRANSFER_DATA(SmbMasterMessageReceiveByte)
TRANSFER_DATA(SmbMasterMessageWriteByte)
TRANSFER_DATA(SmbMasterMessageReadByte)
TRANSFER_DATA(SmbMasterMessageWriteWord)
TRANSFER_DATA(SmbMasterMessageReadWord)
TRANSFER_DATA(SmbMasterMessageWrite32)
TRANSFER_DATA(SmbMasterMessageRead32)
TRANSFER_DATA(SmbMasterMessageWrite64)
TRANSFER_DATA(SmbMasterMessageRead64)
TRANSFER_DATA(SmbMasterMessageCmdProcessCall)
TRANSFER_DATA(SmbMasterMessageBlockWrite)
TRANSFER_DATA(SmbMasterMessageBlockRead)
TRANSFER_DATA(SmbMasterMessageBlockWriteRead)
TRANSFER_DATA(SmbMasterMessageHostNotify)
TRANSFER_DATA(PmbusMasterMessageWriteByte)
TRANSFER_DATA(PmbusMasterMessageReadByte)
TRANSFER_DATA(PmbusMasterMessageWriteWord)
TRANSFER_DATA(PmbusMasterMessageReadWord)
TRANSFER_DATA(PmbusMasterMessageGroupCmd)

JNIEXPORT jobjectArray JNICALL Java_telos_I2cApi_Java_SmbMaster_getPendingAlerts(JNIEnv* env, jobject self, jboolean nak_last)
{
	return guard(env, [&] {
		Api& api = board(handle_of(env, self));
		std::vector<jobject> alerting;
		do
		{
			if (!acknowledges(api, ALERT_RESPONSE_ADDRESS, false, true))
			{
				break;	// no alert is pending
			}
			Transfer transfer(api);
			transfer.start(ALERT_RESPONSE_ADDRESS, false, true);
			uint8_t answer = transfer.receive(1, nak_last)[0];
			transfer.stop();
			alerting.push_back(new_address(env, answer >> 1));
		} while (!nak_last);
		return to_object_array(env, "I2cAddress", alerting);
	});
}

// SmbArpMaster

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbArpMaster_prepareToArp(JNIEnv* env, jobject self)
{
	guard(env, [&] { arp_send(arp_board(env, self), {0x01}); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbArpMaster_resetDevice__(JNIEnv* env, jobject self)
{
	guard(env, [&] { arp_send(arp_board(env, self), {0x02}); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbArpMaster_resetDevice__Ltelos_I2cApi_Java_I2cAddress_2(JNIEnv* env, jobject self, jobject i2c_address)
{
	guard(env, [&] { arp_send(arp_board(env, self), {(uint8_t)(address(env, i2c_address).first << 1)}); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbArpMaster_getUdid__Ltelos_I2cApi_Java_SmbArpMaster_00024Udid_2(JNIEnv* env, jobject self, jobject udid)
{
	guard(env, [&] {
		Bytes answer = arp_get_udid(arp_board(env, self), 0x03);
		set_udid(env, udid, answer, answer[16]);
	});
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbArpMaster_getUdid__Ltelos_I2cApi_Java_I2cAddress_2Ltelos_I2cApi_Java_SmbArpMaster_00024Udid_2(JNIEnv* env, jobject self, jobject i2c_address, jobject udid)
{
	guard(env, [&] {
		Bytes answer = arp_get_udid(arp_board(env, self), (uint8_t)(address(env, i2c_address).first << 1 | 1));
		set_udid(env, udid, answer, answer[16]);
	});
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_SmbArpMaster_assignAddress(JNIEnv* env, jobject self, jobject udid, jobject i2c_address)
{
	guard(env, [&] {
		Api& api = arp_board(env, self);
		Bytes command = {0x04, 17};
		Bytes raw = to_bytes(env, (jbyteArray)env->GetObjectField(udid, field(env, udid, "raw", "[B")));
		command.insert(command.end(), raw.begin(), raw.end());
		command.push_back((uint8_t)(address(env, i2c_address).first << 1));
		arp_send(api, command);
	});
}

JNIEXPORT jobjectArray JNICALL Java_telos_I2cApi_Java_SmbArpMaster_executeArp(JNIEnv* env, jobject self, jobjectArray ignore_addresses)
{
	return guard(env, [&] {
		Api& api = arp_board(env, self);
		std::vector<bool> ignored(128);
		for (jsize i = 0; ignore_addresses && i < env->GetArrayLength(ignore_addresses); ++i)
		{
			auto [addr, ten_bit] = address(env, env->GetObjectArrayElement(ignore_addresses, i));
			ignored[addr & 0x7F] = ignored[addr & 0x7F] || !ten_bit;
		}
		std::vector<jobject> assigned;
		try
		{
			arp_send(api, {0x01});
			for (;;)
			{
				Bytes answer = arp_get_udid(api, 0x03);
				int free = 0;
				while (free < 0x78 && (reserved_by_smbus(free) || ignored[free] || acknowledges(api, free, false, false)))
				{
					++free;
				}
				if (free == 0x78)
				{
					break; // no free address is left: the devices still asking go without one
				}
				Bytes command = {0x04, 17};
				command.insert(command.end(), answer.begin(), answer.begin() + 16);
				command.push_back((uint8_t)(free << 1));
				arp_send(api, command);
				jobject udid = make(env, "SmbArpMaster$Udid");
				set_udid(env, udid, answer, (uint8_t)(free << 1));
				assigned.push_back(udid);
			}
		}
		catch (const Nack&)
		{
			// no device answers any more
		}
		return to_object_array(env, "SmbArpMaster$Udid", assigned);
	});
}
