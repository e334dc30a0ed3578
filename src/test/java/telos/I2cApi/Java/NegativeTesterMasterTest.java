/*
 * Checks the level sequences that NegativeTesterMaster builds. Each level holds SCL, SDA, whether
 * SDA is driven, flags and a time in 40 ns ticks. A start takes 2 levels, a byte with its
 * acknowledge 27 (three per bit, SCL high in the middle) and a stop 3. Counts such as 2 + 27 + 27
 * + 3 follow from this.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;
import static telos.I2cApi.Java.StandIn.address;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import telos.I2cApi.Java.NegativeTester.LevelsMaster;

class NegativeTesterMasterTest
{
	@Test
	void transmitterMessage() throws Exception
	{
		NegativeTesterMaster master = new NegativeTesterMaster();
		master.setTestpin1(true);
		master.setLoopCount((short)3);
		master.setNackBehaviour(NegativeTester.NackBehaviour.NACK_RESTART);
		master.sendTransmitter(address(0x50), new byte[] { (byte)0xA5 });
		NegativeTester.MessagesMaster messages = master.getMessages();
		Vector<LevelsMaster> levels = messages.levels;
		// Each 24 is eight bits of three levels, and each following 3 is the acknowledge bit.
		assertEquals(2 + 24 + 3 + 24 + 3 + 3, levels.size());
		assertEquals(3, messages.loop_cnt);
		assertEquals(NegativeTester.NackBehaviour.NACK_RESTART, messages.nack_behaviour);

		assertLevel(levels.get(0), true, true, true, 118);	// tSU;STA 4700 ns
		assertLevel(levels.get(1), true, false, true, 100);	// tHD;STA 4000 ns
		assertLevel(levels.get(2), false, true, true, 59);	// tLOW / 2 before high
		assertLevel(levels.get(3), true, true, true, 100);
		assertLevel(levels.get(4), false, true, true, 59);
		// 0x50 shifted left with write bit 0 gives 0xA0.
		assertEquals(0xA0, byteAt(levels, 2));
		// Level 27 is 2 + 24 + 1, the SCL-high level of the first acknowledge.
		assertLevel(levels.get(27), true, true, false, 100);	// ACK check: SDA released
		assertEquals(0xA5, byteAt(levels, 29));
		assertLevel(levels.get(54), true, true, false, 100);
		assertLevel(levels.get(56), false, false, true, 59);
		assertLevel(levels.get(57), true, false, true, 100);	// tSU;STO
		assertLevel(levels.get(58), true, true, true, 118);	// tBUF
		for (LevelsMaster level : levels)
		{
			assertTrue(level.testpin1 && !level.testpin2 && !level.enable_high_speed_current_source);
		}
		assertEquals(levels.size(), messages.getAsVhd().split("\n").length, "a line a level");

		master.setTestpin1(false);
		master.setTimeHigh(1000);
		master.sendAckBit();
		levels = master.getMessages().levels;
		assertFalse(levels.lastElement().testpin1);
		// 1000 ns at 40 ns a tick is 25 ticks, found on the middle, second-to-last level of the
		// ACK bit.
		assertEquals(25, levels.get(levels.size() - 2).time);
		master.clear();
		assertEquals(0, master.getMessages().levels.size());
	}

	@Test
	void ticks()
	{
		// Times round to the nearest 40 ns tick, halves up: 4700 / 40 = 117.5 gives 118, 4699
		// gives 117, 20 gives 1 and 19 gives 0.
		assertEquals(118, NegativeTester.convertNanosecondsToTicks(4700));
		assertEquals(117, NegativeTester.convertNanosecondsToTicks(4699));
		assertEquals(1, NegativeTester.convertNanosecondsToTicks(20));
		assertEquals(0, NegativeTester.convertNanosecondsToTicks(19));
		assertEquals(0x1FFFF, NegativeTester.convertNanosecondsToTicks(0x1FFFFL * 40));
		assertEquals(1, NegativeTester.convertNanosecondsToTicks(0x20001L * 40), "17 bits at most");
		assertEquals(4720, NegativeTester.convertTicksToNanoseconds(118));
	}

	@Test
	void tenBitAddress() throws Exception
	{
		NegativeTesterMaster master = new NegativeTesterMaster();
		master.sendTransmitter(new I2cAddress((short)0x2A5, true), new byte[0]);
		Vector<LevelsMaster> levels = master.getMessages().levels;
		assertEquals(2 + 27 + 27 + 3, levels.size());
		// In 0x2A5, A9 A8 are 10, so 11110, then 10, then write bit 0 make 0xF4. The low byte 0xA5
		// follows as a second byte.
		assertEquals(0xF4, byteAt(levels, 2), "11110, A9, A8, write");
		assertEquals(0xA5, byteAt(levels, 29));
	}

	@Test
	void tenBitReadInCombinedFormat() throws Exception
	{
		I2cAddress ten_bit = new I2cAddress((short)0x2A5, true);
		NegativeTesterMaster master = new NegativeTesterMaster();
		master.sendReceiver(ten_bit, 2);
		Vector<LevelsMaster> levels = master.getMessages().levels;
		// The sequence is a start, both address bytes, a repeated start, the read header alone,
		// two data bytes and a stop.
		assertEquals(2 + 27 + 27 + 3 + 27 + 2 * 27 + 3, levels.size());
		assertEquals(0xF4, byteAt(levels, 2), "the address as for a write");
		assertEquals(0xA5, byteAt(levels, 29));
		assertLevel(levels.get(56), false, true, true, 59);	// repeated start
		assertEquals(0xF5, byteAt(levels, 59), "11110, A9, A8, read alone");
		// Level 111 is 86 + 24 + 1: the master ACKs the first byte by driving SDA low.
		assertLevel(levels.get(111), true, false, true, 100);	// ACK of the first byte read

		master.clear();
		master.sendTransmitterReceiverHighSpeed(ten_bit, new byte[] { 0x01 }, 1);
		levels = master.getMessages().levels;
		// Three bytes are written (two address bytes and 0x01), then come a repeated start, the
		// read header, one byte read and a stop.
		assertEquals(2 + 3 * 27 + 3 + 27 + 27 + 3, levels.size());
		assertEquals(0x01, byteAt(levels, 56));
		assertEquals(0xF5, byteAt(levels, 86), "straight after the write");
		// The read header sits at 56 + 27 + 3 = 86.
		assertTrue(levels.get(86).enable_high_speed_current_source);
	}

	@Test
	void receiverNacksLastByte() throws Exception
	{
		NegativeTesterMaster master = new NegativeTesterMaster();
		master.sendReceiver(address(0x50), 2);
		Vector<LevelsMaster> levels = master.getMessages().levels;
		assertEquals(2 + 27 + 2 * 27 + 3, levels.size());
		assertEquals(0xA1, byteAt(levels, 2));
		// Levels 29 to 52 hold the received byte, where the master leaves SDA released.
		for (int i = 29; i < 53; ++i)
		{
			assertTrue(levels.get(i).sda && !levels.get(i).drive_sda, "received");
		}
		assertLevel(levels.get(54), true, false, true, 100);	// ACK
		// Level 81 is 56 + 24 + 1: after the last byte, SDA is driven high.
		assertLevel(levels.get(81), true, true, true, 100);	// NACK
	}

	@Test
	void smbusMessageWithPec() throws Exception
	{
		NegativeTesterMaster master = new NegativeTesterMaster();
		master.sendSmbMasterMessage(new SmbMasterMessageWriteWord(address(0x50), (byte)0x20, (short)0xBEEF, true));
		Vector<LevelsMaster> levels = master.getMessages().levels;
		// Address, command, the word low byte first and the PEC 0x0F make five bytes.
		assertEquals(2 + 5 * 27 + 3, levels.size());
		int[] bytes = { 0xA0, 0x20, 0xEF, 0xBE, 0x0F };
		for (int i = 0; i < bytes.length; ++i)
		{
			assertEquals(bytes[i], byteAt(levels, 2 + 27 * i));
		}
	}

	/**
	 * Builds the byte most significant bit first from the middle, SCL-high level of each
	 * three-level bit, and fails where SDA is not driven.
	 */
	private static int byteAt(Vector<LevelsMaster> levels, int index)
	{
		int value = 0;
		for (int i = 0; i < 8; ++i)
		{
			LevelsMaster high = levels.get(index + 3 * i + 1);
			assertTrue(high.scl && high.drive_sda);
			value = value << 1 | (high.sda ? 1 : 0);
		}
		return value;
	}

	private static void assertLevel(LevelsMaster level, boolean scl, boolean sda, boolean drive_sda, int time)
	{
		assertEquals(scl, level.scl, "scl");
		assertEquals(sda, level.sda, "sda");
		assertEquals(drive_sda, level.drive_sda, "drive_sda");
		assertEquals(time, level.time, "time");
	}
}
