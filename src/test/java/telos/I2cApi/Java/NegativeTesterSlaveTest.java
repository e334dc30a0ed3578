/*
 * Checks that NegativeTesterSlave copies its address, mask and restart settings into MessagesSlave
 * and builds one level list per message. text() renders each list as a bit string.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import telos.I2cApi.Java.NegativeTester.LevelsSlave;
import telos.I2cApi.Java.NegativeTester.MessageSlave;

class NegativeTesterSlaveTest
{
	@Test
	void transmitterAndReceiver()
	{
		NegativeTesterSlave slave = new NegativeTesterSlave();
		// 100 ns is 2.5 ticks of 40 ns, rounded up to 3.
		slave.setStretching(100);
		slave.setTestpin2(true);
		slave.setSlaveAddress((byte)0x50);
		slave.setSlaveAddressMask((byte)0x03);
		slave.setRestartAfterNackOrStop(true);
		slave.createTransmitter(new byte[] { (byte)0x81 });
		slave.createReceiver(2);
		NegativeTester.MessagesSlave messages = slave.getMessages();
		assertEquals(2, messages.msgs.size());
		assertEquals(0x50, messages.slave_addr);
		assertEquals(0x03, messages.slave_addr_dc);
		assertTrue(messages.restart_after_nack_or_stop);
		assertFalse(messages.loop);

		MessageSlave transmitter = messages.msgs.get(0);
		// The slave receives the address and ACKs with 0, then sends 0x81 and expects the master's
		// acknowledge.
		assertEquals("rrrrrrrr0 10000001a", text(transmitter));
		MessageSlave receiver = messages.msgs.get(1);
		assertEquals("rrrrrrrr0 rrrrrrrr0 rrrrrrrr0", text(receiver));
		for (LevelsSlave level : receiver)
		{
			assertEquals(3, level.time, "100 ns stretching");
			assertTrue(level.testpin2 && !level.testpin1);
		}

		slave.clear();
		slave.createReceiverNackBit();
		assertEquals(1, slave.getMessages().msgs.size(), "a message begins where there is none");
		assertEquals("1", text(slave.getMessages().msgs.get(0)));
	}

	/** A level as the bit sent, r for a bit received, a for an ACK expected; a space after an address or data byte's ACK */
	private static String text(MessageSlave message)
	{
		StringBuilder text = new StringBuilder();
		for (LevelsSlave level : message)
		{
			text.append(level.drive_sda ? (level.sda ? "1" : "0") : (level.sda ? "r" : "a"));
		}
		// The regex puts a space after every ninth character unless it is the last, so the string
		// splits per byte and acknowledge.
		return text.toString().replaceAll("(.{9})(?=.)", "$1 ");
	}
}
