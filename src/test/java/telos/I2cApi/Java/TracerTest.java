/*
 * Checks that the Tracer records bus events only while enabled and only for enabled addresses, and
 * that receiveMessages drains its queue. The input testpins' change messages follow the same
 * rules.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;
import static telos.I2cApi.Java.StandIn.address;

import org.junit.jupiter.api.Test;

class TracerTest
{
	@Test
	void recordsTransfers() throws Exception
	{
		I2cApi api = StandIn.open("0x50 0x51");
		Tracer tracer = api.getTracer();
		// Sent before tracing starts, so it is not recorded; it stores 0x11 at 0x00 for the read
		// below.
		api.transmit(0, (byte)0x50, new byte[] { 0x00, 0x11 });
		tracer.setEnabled(true);
		tracer.disableAddress(address(0x51));
		api.transmit(0, (byte)0x51, new byte[] { 0x00 });
		api.transmitReceive(0, (byte)0x50, new byte[] { 0x00 }, 2);
		assertThrows(RuntimeException.class, () -> api.receive(0, (byte)0x52, 1));

		// The write to 0x51 is missing because that address is disabled. The read of two bytes
		// NACKs its last byte. The failed read from 0x52 shows header 0xA5 and a NACK.
		assertEquals("START DATA a0 ACK DATA 00 ACK START DATA a1 ACK DATA 11 ACK DATA 00 NACK STOP "
			+ "START DATA a5 NACK STOP ", text(tracer.receiveMessages()));
		assertEquals(0, tracer.receiveMessages().length, "the queue is emptied");

		tracer.disableAllAddresses();
		tracer.enableAddress(address(0x51));
		api.transmit(0, (byte)0x50, new byte[] { 0x00 });
		api.getSmbMaster().transferData(new SmbMasterMessageSendByte(address(0x51), (byte)0x22, false));
		// Only the send byte to 0x51 appears, with header 0xA2.
		assertEquals("START DATA a2 ACK DATA 22 ACK STOP ", text(tracer.receiveMessages()));

		tracer.enableAllAddresses();
		tracer.setEnabled(false);
		api.transmit(0, (byte)0x50, new byte[] { 0x00 });
		assertEquals(0, tracer.receiveMessages().length);
	}

	@Test
	void inputTestpins()
	{
		I2cApi api = StandIn.open("0x50");
		InputTestpins testpins = api.getTracer().getInputTestpins();
		// Set before enabling, so this change makes no message.
		api.set_output_testpin(1, true);
		testpins.setEnabled(true);
		api.set_output_testpin(2, true);
		api.set_output_testpin(2, true);
		api.set_output_testpin(1, false);
		InputTestpinsMessage[] messages = testpins.receiveMessages();
		assertEquals(2, messages.length, "one a change");
		// Bit 0 is pin 1 and bit 1 is pin 2: both high give 0b11, then pin 1 low gives 0b10.
		assertEquals(0b11, messages[0].status);
		assertEquals(0b10, messages[1].status);
		assertTrue(messages[1].status_available);
		assertTrue(messages[0].timestamp < messages[1].timestamp);
		testpins.setEnabled(false);
		api.set_output_testpin(2, false);
		assertEquals(0, testpins.receiveMessages().length);
	}

	private static String text(TracerMessage[] messages)
	{
		StringBuilder text = new StringBuilder();
		long timestamp = 0;
		for (TracerMessage message : messages)
		{
			assertTrue(message.timestamp > timestamp, "timestamps count up");
			timestamp = message.timestamp;
			// Drops the 10-character MSG_FRAME_ prefix; the confirmation name loses a fixed 18
			// characters.
			text.append(message.type.name().substring(10)).append(' ');
			if (message.type == TracerMessage.TracerMessageType.MSG_FRAME_DATA)
			{
				text.append(String.format("%02x %s ", message.data.data, message.data.confirmation.name().substring(18)));
			}
		}
		return text.toString();
	}
}
