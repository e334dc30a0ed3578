/**
 * Native stand-in of the library i2capi_java: the negative tester's patterns.
 * Part of a replacement of the telos library (see README.md), not the maker's code: it builds
 * the levels of NegativeTesterMaster and NegativeTesterSlave and converts times to ticks.
 */
#include "stub.h"

#include "telos_I2cApi_Java_NegativeTester.h"
#include "telos_I2cApi_Java_NegativeTesterMaster.h"
#include "telos_I2cApi_Java_NegativeTesterSlave.h"
#include "telos_I2cApi_Java_NegativeTester_MessagesMaster.h"

#include <sstream>

using namespace stub;

namespace
{

const jlong NANOSECONDS_PER_TICK = 1000000000 / 25000000;	// NegativeTester.TIMEBASE

/** Nanoseconds in ticks, rounded, in at most 17 bits */
jint ticks(jlong nanoseconds)
{
	return (jint)(((nanoseconds + NANOSECONDS_PER_TICK / 2) / NANOSECONDS_PER_TICK) & 0x1FFFF);
}

/** Times in nanoseconds */
struct Times
{
	jint low_before_high;
	jint low_after_high;
	jint high;
	jint buf;
	jint su_sta;
	jint hd_sta;
	jint su_sto;
};

struct LevelMaster
{
	bool scl;
	bool sda;
	bool testpin1;
	bool testpin2;
	jint time;
	bool stop_at_arbitration_lost;
	bool ignore_stretching;
	bool drive_sda;
	bool high_speed;
};

enum Start { NO_START, START, REPEATED_START };

/** The pattern of a NegativeTesterMaster and its settings */
struct Master
{
	jint bitrate = 100000;
	jint bitrate_high_speed = 3400000;
	// the I2C specification's minimum times: tLOW split before and after high, tHIGH, tBUF, tSU;STA, tHD;STA, tSU;STO
	Times standard = {2350, 2350, 4000, 4700, 4700, 4000, 4000};
	Times high_speed = {80, 80, 60, 0, 160, 160, 160};	// no tBUF of its own: stops take the standard one
	jint time_sp = 50;
	bool ignore_stretching = false;
	bool stop_at_arbitration_lost = false;
	bool create_spikes = false;
	bool testpin1 = false;
	bool testpin2 = false;
	jshort loop_count = 1;
	int nack_behaviour = 0;
	jbyte high_speed_token = 0x08;
	std::vector<LevelMaster> levels;

	void level(bool scl, bool sda, jint time, bool drive_sda, bool hs)
	{
		levels.push_back({scl, sda, testpin1, testpin2, ticks(time), stop_at_arbitration_lost, ignore_stretching, drive_sda, hs});
	}

	/** A bit that the master sends (drive_sda) or receives, with SDA released */
	void bit(bool value, bool drive_sda, bool hs, bool scl = true)
	{
		const Times& t = hs ? high_speed : standard;
		bool sda = value || !drive_sda;
		level(false, sda, t.low_before_high, drive_sda, hs);
		level(scl, sda, t.high, drive_sda, hs);
		level(false, sda, t.low_after_high, drive_sda, hs);
	}

	void byte(uint8_t data, bool hs)
	{
		for (int i = 7; i >= 0; --i)
		{
			bit(data >> i & 1, true, hs);
		}
	}

	void receive_byte(bool hs)
	{
		for (int i = 0; i < 8; ++i)
		{
			bit(true, false, hs);
		}
	}

	void begin(Start start, bool hs)
	{
		const Times& t = hs ? high_speed : standard;
		if (start == REPEATED_START)
		{
			level(false, true, t.low_before_high, true, hs);
		}
		if (start != NO_START)
		{
			level(true, true, t.su_sta, true, hs);
			level(true, false, t.hd_sta, true, hs);
		}
	}

	void stop(bool hs)
	{
		const Times& t = hs ? high_speed : standard;
		level(false, false, t.low_before_high, true, hs);
		level(true, false, t.su_sto, true, hs);
		level(true, true, standard.buf, true, hs);
	}

	/** Start, address with its ACK check, each byte with its ACK check */
	void transmitter(Start start, int addr, bool ten_bit, const Bytes& data, bool hs)
	{
		begin(start, hs);
		Bytes bytes = address_bytes(addr, ten_bit, false);
		bytes.insert(bytes.end(), data.begin(), data.end());
		for (uint8_t b : bytes)
		{
			byte(b, hs);
			bit(true, false, hs);
		}
	}

	/**
	 * Start, address with its ACK check, count bytes, each acknowledged by the master but the last.
	 * A 10-bit address takes the combined format: written as a whole unless that was just done
	 * (after_write), then a repeated start and its first byte alone, with R.
	 */
	void receiver(Start start, int addr, bool ten_bit, int count, bool hs, bool after_write = false)
	{
		if (ten_bit && !after_write)
		{
			transmitter(start, addr, ten_bit, {}, hs);
			start = REPEATED_START;
		}
		begin(start, hs);
		byte(address_bytes(addr, ten_bit, true)[0], hs);
		bit(true, false, hs);
		for (int i = 0; i < count; ++i)
		{
			receive_byte(hs);
			bit(i == count - 1, true, hs);
		}
	}

	/** The bytes that SmbMaster puts on the bus for this message, PEC included */
	void smb(const SmbMessage& message)
	{
		uint8_t crc = 0;
		for (size_t i = 0; i < message.segments.size(); ++i)
		{
			const Segment& segment = message.segments[i];
			Bytes data = address_bytes(segment.addr, segment.ten_bit, segment.read);
			data.insert(data.end(), segment.data.begin(), segment.data.end());
			for (uint8_t b : data)
			{
				crc = crc8(crc, b);
			}
			Start start = i == 0 ? START : REPEATED_START;
			if (segment.read)
			{
				receiver(start, segment.addr, segment.ten_bit, segment.block + segment.count + segment.pec, false);
				continue;
			}
			data = segment.data;
			if (segment.pec)
			{
				data.push_back(crc);
				crc = 0;
			}
			transmitter(start, segment.addr, segment.ten_bit, data, false);
		}
		stop(false);
	}
};

struct LevelSlave
{
	bool sda;
	bool testpin1;
	bool testpin2;
	jint time;
	bool drive_sda;
};

/** The pattern of a NegativeTesterSlave and its settings */
struct Slave
{
	bool testpin1 = false;
	bool testpin2 = false;
	jint stretching = 0;
	jbyte slave_address = 0;
	jbyte slave_address_mask = 0;
	bool restart_after_nack_or_stop = false;
	bool loop = false;
	std::vector<std::vector<LevelSlave>> msgs;

	/** A bit that the slave sends (drive_sda) or expects */
	void level(bool sda, bool drive_sda)
	{
		if (msgs.empty())
		{
			msgs.emplace_back();
		}
		msgs.back().push_back({sda, testpin1, testpin2, ticks(stretching), drive_sda});
	}

	void transmitter_byte(uint8_t data)
	{
		for (int i = 7; i >= 0; --i)
		{
			level(data >> i & 1, true);
		}
	}

	void receiver_byte()
	{
		for (int i = 0; i < 8; ++i)
		{
			level(true, false);
		}
	}

	/** Start, the address byte received and acknowledged */
	void addressed()
	{
		msgs.emplace_back();
		receiver_byte();
		level(false, true);
	}
};

/** The pattern that the Java object holds in the field named */
template <typename Tester>
Tester& tester(JNIEnv* env, jobject self, const char* pointer)
{
	auto found = (Tester*)env->GetLongField(self, field(env, self, pointer, "J"));
	if (found == nullptr)
	{
		throw std::runtime_error(std::string(pointer) + " is finalized");
	}
	return *found;
}

template <typename Tester>
void finalize(JNIEnv* env, jobject self, const char* pointer)
{
	jfieldID id = field(env, self, pointer, "J");
	delete (Tester*)env->GetLongField(self, id);
	env->SetLongField(self, id, 0);
}

Master& master(JNIEnv* env, jobject self)
{
	return tester<Master>(env, self, "m_neg_tester_master");
}

Slave& slave(JNIEnv* env, jobject self)
{
	return tester<Slave>(env, self, "m_neg_tester_slave");
}

void set_boolean(JNIEnv* env, jobject obj, const char* name, bool value)
{
	env->SetBooleanField(obj, field(env, obj, name, "Z"), value);
}

bool get_boolean(JNIEnv* env, jobject obj, const char* name)
{
	return env->GetBooleanField(obj, field(env, obj, name, "Z"));
}

}	// namespace

// NegativeTester

JNIEXPORT jint JNICALL Java_telos_I2cApi_Java_NegativeTester_convertNanosecondsToTicks(JNIEnv*, jclass, jlong conversion_value)
{
	return ticks(conversion_value);
}

JNIEXPORT jlong JNICALL Java_telos_I2cApi_Java_NegativeTester_convertTicksToNanoseconds(JNIEnv*, jclass, jint time)
{
	return time * NANOSECONDS_PER_TICK;
}

JNIEXPORT jstring JNICALL Java_telos_I2cApi_Java_NegativeTester_00024MessagesMaster_getAsVhd(JNIEnv* env, jobject self)
{
	return guard(env, [&] {
		std::ostringstream vhd;
		jobject levels = env->GetObjectField(self, field(env, self, "levels", "Ljava/util/Vector;"));
		for (jint i = 0; i < vector_size(env, levels); ++i)
		{
			jobject level = vector_get(env, levels, i);
			jobject stop_trigger = env->GetObjectField(level, field(env, level, "stop_trigger", "Ltelos/I2cApi/Java/NegativeTester$StopTrigger;"));
			vhd << "(scl => '" << get_boolean(env, level, "scl")
				<< "', sda => '" << get_boolean(env, level, "sda")
				<< "', testpin1 => '" << get_boolean(env, level, "testpin1")
				<< "', testpin2 => '" << get_boolean(env, level, "testpin2")
				<< "', time => " << env->GetIntField(level, field(env, level, "time", "I"))
				<< ", stop_trigger => " << (stop_trigger ? ordinal(env, stop_trigger) : 0)
				<< ", ignore_stretching => '" << get_boolean(env, level, "ignore_stretching")
				<< "', drive_sda => '" << get_boolean(env, level, "drive_sda")
				<< "', enable_high_speed_current_source => '" << get_boolean(env, level, "enable_high_speed_current_source")
				<< "'),\n";
			env->DeleteLocalRef(level);
		}
		return env->NewStringUTF(vhd.str().c_str());
	});
}

// NegativeTesterMaster and NegativeTesterSlave settings

#define PROPERTY(tester, state, type, name, member) \
	JNIEXPORT void JNICALL Java_telos_I2cApi_Java_##tester##_set##name(JNIEnv* env, jobject self, type value) \
	{ \
		guard(env, [&] { state(env, self).member = value; }); \
	} \
	JNIEXPORT type JNICALL Java_telos_I2cApi_Java_##tester##_get##name(JNIEnv* env, jobject self) \
	{ \
		return guard(env, [&] { return (type)state(env, self).member; }); \
	}

PROPERTY(NegativeTesterMaster, master, jint, Bitrate, bitrate)
PROPERTY(NegativeTesterMaster, master, jint, BitrateHighSpeed, bitrate_high_speed)
PROPERTY(NegativeTesterMaster, master, jint, TimeLowBeforeHigh, standard.low_before_high)
PROPERTY(NegativeTesterMaster, master, jint, TimeLowAfterHigh, standard.low_after_high)
PROPERTY(NegativeTesterMaster, master, jint, TimeHigh, standard.high)
PROPERTY(NegativeTesterMaster, master, jint, TimeBuf, standard.buf)
PROPERTY(NegativeTesterMaster, master, jint, TimeSuSta, standard.su_sta)
PROPERTY(NegativeTesterMaster, master, jint, TimeHdSta, standard.hd_sta)
PROPERTY(NegativeTesterMaster, master, jint, TimeSuSto, standard.su_sto)
PROPERTY(NegativeTesterMaster, master, jint, TimeSp, time_sp)
PROPERTY(NegativeTesterMaster, master, jint, TimeHighSpeedLowBeforeHigh, high_speed.low_before_high)
PROPERTY(NegativeTesterMaster, master, jint, TimeHighSpeedLowAfterHigh, high_speed.low_after_high)
PROPERTY(NegativeTesterMaster, master, jint, TimeHighSpeedHigh, high_speed.high)
PROPERTY(NegativeTesterMaster, master, jint, TimeHighSpeedSuSta, high_speed.su_sta)
PROPERTY(NegativeTesterMaster, master, jint, TimeHighSpeedHdSta, high_speed.hd_sta)
PROPERTY(NegativeTesterMaster, master, jint, TimeHighSpeedSuSto, high_speed.su_sto)
PROPERTY(NegativeTesterMaster, master, jboolean, IgnoreStretching, ignore_stretching)
PROPERTY(NegativeTesterMaster, master, jboolean, StopAtArbitrationLost, stop_at_arbitration_lost)
PROPERTY(NegativeTesterMaster, master, jshort, LoopCount, loop_count)
PROPERTY(NegativeTesterMaster, master, jboolean, CreateSpikes, create_spikes)
PROPERTY(NegativeTesterMaster, master, jbyte, HighSpeedToken, high_speed_token)
PROPERTY(NegativeTesterMaster, master, jboolean, Testpin1, testpin1)
PROPERTY(NegativeTesterMaster, master, jboolean, Testpin2, testpin2)
PROPERTY(NegativeTesterSlave, slave, jboolean, Testpin1, testpin1)
PROPERTY(NegativeTesterSlave, slave, jboolean, Testpin2, testpin2)
PROPERTY(NegativeTesterSlave, slave, jint, Stretching, stretching)
PROPERTY(NegativeTesterSlave, slave, jbyte, SlaveAddress, slave_address)
PROPERTY(NegativeTesterSlave, slave, jbyte, SlaveAddressMask, slave_address_mask)
PROPERTY(NegativeTesterSlave, slave, jboolean, RestartAfterNackOrStop, restart_after_nack_or_stop)
PROPERTY(NegativeTesterSlave, slave, jboolean, LoopMode, loop)

// NegativeTesterMaster

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterMaster_init(JNIEnv* env, jobject self)
{
	guard(env, [&] { env->SetLongField(self, field(env, self, "m_neg_tester_master", "J"), (jlong) new Master()); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterMaster_finalize(JNIEnv* env, jobject self)
{
	guard(env, [&] { finalize<Master>(env, self, "m_neg_tester_master"); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterMaster_setNackBehaviour(JNIEnv* env, jobject self, jobject nack_behaviour)
{
	guard(env, [&] { master(env, self).nack_behaviour = ordinal(env, nack_behaviour); });
}

JNIEXPORT jobject JNICALL Java_telos_I2cApi_Java_NegativeTesterMaster_getNackBehaviour(JNIEnv* env, jobject self)
{
	return guard(env, [&] { return enum_at(env, "NegativeTester$NackBehaviour", master(env, self).nack_behaviour); });
}

#define MASTER_CALL(name, body, ...) \
	JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterMaster_##name(JNIEnv* env, jobject self, ##__VA_ARGS__) \
	{ \
		guard(env, [&] { \
			Master& m = master(env, self); \
			body; \
		}); \
	}

#define ADDRESS(i2c_address) address(env, i2c_address).first, address(env, i2c_address).second

MASTER_CALL(clear, m.levels.clear())
MASTER_CALL(sendStart, m.begin(START, false))
MASTER_CALL(sendRepeatedStart, m.begin(REPEATED_START, false))
MASTER_CALL(sendStop, m.stop(false))
MASTER_CALL(sendRepeatedStartHighSpeed, m.begin(REPEATED_START, true))
MASTER_CALL(sendStopHighSpeed, m.stop(true))
MASTER_CALL(sendBit, m.bit(bit, true, false), jboolean bit)
MASTER_CALL(sendByte, m.byte(data, false), jbyte data)
MASTER_CALL(sendAckBit, m.bit(false, true, false))
MASTER_CALL(sendNackBit, m.bit(true, true, false))
MASTER_CALL(sendBitHighSpeed, m.bit(sda_bit, true, true, scl_bit), jboolean scl_bit, jboolean sda_bit)
MASTER_CALL(sendByteHighSpeed, m.byte(data, true), jbyte data)
MASTER_CALL(sendAckBitHighSpeed, m.bit(false, true, true))
MASTER_CALL(sendNackBitHighSpeed, m.bit(true, true, true))
MASTER_CALL(receiveBit, m.bit(true, false, false))
MASTER_CALL(receiveByte, m.receive_byte(false))
MASTER_CALL(receiveAckBit, m.bit(true, false, false), jboolean)
MASTER_CALL(receiveBitHighSpeed, m.bit(true, false, true), jboolean)
MASTER_CALL(receiveByteHighSpeed, m.receive_byte(true))
MASTER_CALL(receiveAckBitHighSpeed, m.bit(true, false, true), jboolean)
MASTER_CALL(sendHighSpeedToken, m.byte(m.high_speed_token, false); m.bit(true, false, false))
MASTER_CALL(sendTransmitterWithoutStop,
	m.transmitter(with_start_condition ? REPEATED_START : NO_START, ADDRESS(i2c_address), to_bytes(env, data), false),
	jboolean with_start_condition, jobject i2c_address, jbyteArray data)
MASTER_CALL(sendReceiverWithoutStop,
	m.receiver(with_start_condition ? REPEATED_START : NO_START, ADDRESS(i2c_address), count, false),
	jboolean with_start_condition, jobject i2c_address, jint count)
MASTER_CALL(sendTransmitterWithoutStopHighSpeed,
	m.transmitter(with_start_condition ? REPEATED_START : NO_START, ADDRESS(i2c_address), to_bytes(env, data), true),
	jboolean with_start_condition, jobject i2c_address, jbyteArray data)
MASTER_CALL(sendReceiverWithoutStopHighSpeed,
	m.receiver(with_start_condition ? REPEATED_START : NO_START, ADDRESS(i2c_address), count, true),
	jboolean with_start_condition, jobject i2c_address, jint count)
MASTER_CALL(sendTransmitter,
	m.transmitter(START, ADDRESS(i2c_address), to_bytes(env, data), false); m.stop(false),
	jobject i2c_address, jbyteArray data)
MASTER_CALL(sendReceiver,
	m.receiver(START, ADDRESS(i2c_address), count, false); m.stop(false),
	jobject i2c_address, jint count)
MASTER_CALL(sendTransmitterReceiver,
	m.transmitter(START, ADDRESS(i2c_address), to_bytes(env, data), false);
	m.receiver(REPEATED_START, ADDRESS(i2c_address), receive_count, false, true); m.stop(false),
	jobject i2c_address, jbyteArray data, jint receive_count)
MASTER_CALL(sendTransmitterHighSpeed,
	m.transmitter(START, ADDRESS(i2c_address), to_bytes(env, data), true); m.stop(true),
	jobject i2c_address, jbyteArray data)
MASTER_CALL(sendReceiverHighSpeed,
	m.receiver(START, ADDRESS(i2c_address), count, true); m.stop(true),
	jobject i2c_address, jint count)
MASTER_CALL(sendTransmitterReceiverHighSpeed,
	m.transmitter(START, ADDRESS(i2c_address), to_bytes(env, data), true);
	m.receiver(REPEATED_START, ADDRESS(i2c_address), receive_count, true, true); m.stop(true),
	jobject i2c_address, jbyteArray data, jint receive_count)
MASTER_CALL(sendSmbMasterMessage, m.smb(describe(env, message)), jobject message)
MASTER_CALL(sendPmbusMasterMessage__Ltelos_I2cApi_Java_PmbusMasterMessage_2, m.smb(describe(env, message)), jobject message)
MASTER_CALL(sendPmbusMasterMessage__Ltelos_I2cApi_Java_PmbusMasterMessageGroupCmd_2, m.smb(describe(env, messages)), jobject messages)
MASTER_CALL(delay, m.level(true, true, delay, false, false), jint delay)

JNIEXPORT jobject JNICALL Java_telos_I2cApi_Java_NegativeTesterMaster_getMessages(JNIEnv* env, jobject self)
{
	return guard(env, [&] {
		Master& m = master(env, self);
		jobject messages = make(env, "NegativeTester$MessagesMaster");
		jobject levels = env->GetObjectField(messages, field(env, messages, "levels", "Ljava/util/Vector;"));
		for (const LevelMaster& l : m.levels)
		{
			jobject level = make(env, "NegativeTester$LevelsMaster");
			set_boolean(env, level, "scl", l.scl);
			set_boolean(env, level, "sda", l.sda);
			set_boolean(env, level, "testpin1", l.testpin1);
			set_boolean(env, level, "testpin2", l.testpin2);
			env->SetIntField(level, field(env, level, "time", "I"), l.time);
			env->SetObjectField(level, field(env, level, "stop_trigger", "Ltelos/I2cApi/Java/NegativeTester$StopTrigger;"),
				enum_at(env, "NegativeTester$StopTrigger", l.stop_at_arbitration_lost));
			set_boolean(env, level, "ignore_stretching", l.ignore_stretching);
			set_boolean(env, level, "drive_sda", l.drive_sda);
			set_boolean(env, level, "enable_high_speed_current_source", l.high_speed);
			vector_add(env, levels, level);
		}
		env->SetShortField(messages, field(env, messages, "loop_cnt", "S"), m.loop_count);
		env->SetObjectField(messages, field(env, messages, "nack_behaviour", "Ltelos/I2cApi/Java/NegativeTester$NackBehaviour;"),
			enum_at(env, "NegativeTester$NackBehaviour", m.nack_behaviour));
		return messages;
	});
}

// NegativeTesterSlave

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterSlave_init(JNIEnv* env, jobject self)
{
	guard(env, [&] { env->SetLongField(self, field(env, self, "m_neg_tester_slave", "J"), (jlong) new Slave()); });
}

JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterSlave_finalize(JNIEnv* env, jobject self)
{
	guard(env, [&] { finalize<Slave>(env, self, "m_neg_tester_slave"); });
}

#define SLAVE_CALL(name, body, ...) \
	JNIEXPORT void JNICALL Java_telos_I2cApi_Java_NegativeTesterSlave_##name(JNIEnv* env, jobject self, ##__VA_ARGS__) \
	{ \
		guard(env, [&] { \
			Slave& s = slave(env, self); \
			body; \
		}); \
	}

SLAVE_CALL(clear, s.msgs.clear())
SLAVE_CALL(createStart, s.msgs.emplace_back())
SLAVE_CALL(createTransmitterBit, s.level(should_ack, true), jboolean should_ack)
SLAVE_CALL(createTransmitterByte, s.transmitter_byte(data), jbyte data)
SLAVE_CALL(createTransmitterAckBit, s.level(false, false))
SLAVE_CALL(createReceiverBit, s.level(true, false))
SLAVE_CALL(createReceiverByte, s.receiver_byte())
SLAVE_CALL(createReceiverAckBit, s.level(false, true))
SLAVE_CALL(createReceiverNackBit, s.level(true, true))
SLAVE_CALL(createTransmitter,
	s.addressed();
	for (uint8_t b : to_bytes(env, data)) { s.transmitter_byte(b); s.level(false, false); },
	jbyteArray data)
SLAVE_CALL(createReceiver,
	s.addressed();
	for (jint i = 0; i < count; ++i) { s.receiver_byte(); s.level(false, true); },
	jint count)

JNIEXPORT jobject JNICALL Java_telos_I2cApi_Java_NegativeTesterSlave_getMessages(JNIEnv* env, jobject self)
{
	return guard(env, [&] {
		Slave& s = slave(env, self);
		jobject messages = make(env, "NegativeTester$MessagesSlave");
		jobject msgs = env->GetObjectField(messages, field(env, messages, "msgs", "Ljava/util/Vector;"));
		for (const auto& msg : s.msgs)
		{
			jobject message = make(env, "NegativeTester$MessageSlave");
			for (const LevelSlave& l : msg)
			{
				jobject level = make(env, "NegativeTester$LevelsSlave");
				set_boolean(env, level, "sda", l.sda);
				set_boolean(env, level, "testpin1", l.testpin1);
				set_boolean(env, level, "testpin2", l.testpin2);
				env->SetIntField(level, field(env, level, "time", "I"), l.time);
				set_boolean(env, level, "drive_sda", l.drive_sda);
				vector_add(env, message, level);
			}
			vector_add(env, msgs, message);
		}
		set_boolean(env, messages, "restart_after_nack_or_stop", s.restart_after_nack_or_stop);
		set_boolean(env, messages, "loop", s.loop);
		env->SetByteField(messages, field(env, messages, "slave_addr", "B"), s.slave_address);
		env->SetByteField(messages, field(env, messages, "slave_addr_dc", "B"), s.slave_address_mask);
		return messages;
	});
}
