/*
 * Runs each SMBus and PMBus message type against devices that act as byte memories behind an 8-bit
 * pointer. After each write, transmitReceive reads the memory back to show the bytes that reached
 * the device. Further tests check PEC through the tracer, group commands, alert fetching and NACKs
 * from a missing address. addresses() turns alert results into plain integers.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;
import static telos.I2cApi.Java.StandIn.address;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SmbMasterTest
{
	@Test
	void smbusTransfers() throws Exception
	{
		// 0x08 receives the host notify at the end, and 0x50 serves every other transfer.
		I2cApi api = StandIn.open("0x08 0x50");
		SmbMaster smb = api.getSmbMaster();
		I2cAddress device = address(0x50);

		smb.transferData(new SmbMasterMessageQuickCommand(device, true));
		smb.transferData(new SmbMasterMessageQuickCommand(device, false));

		smb.transferData(new SmbMasterMessageWriteByte(device, (byte)0x01, (byte)0x5A, true));
		SmbMasterMessageReadByte read_byte = new SmbMasterMessageReadByte(device, (byte)0x01, true);
		smb.transferData(read_byte);
		assertEquals(0x5A, read_byte.getData());
		// Send byte only sets the pointer to 0x01, so receive byte reads 0x5A back.
		smb.transferData(new SmbMasterMessageSendByte(device, (byte)0x01, false));
		SmbMasterMessageReceiveByte receive_byte = new SmbMasterMessageReceiveByte(device, true);
		smb.transferData(receive_byte);
		assertEquals(0x5A, receive_byte.getData());

		smb.transferData(new SmbMasterMessageWriteWord(device, (byte)0x02, (short)0xA55A, false));
		SmbMasterMessageReadWord read_word = new SmbMasterMessageReadWord(device, (byte)0x02, false);
		smb.transferData(read_word);
		assertEquals((short)0xA55A, read_word.getData());

		smb.transferData(new SmbMasterMessageWrite32(device, (byte)0x04, 0x89ABCDEF, true));
		SmbMasterMessageRead32 read_32 = new SmbMasterMessageRead32(device, (byte)0x04, true);
		smb.transferData(read_32);
		assertEquals(0x89ABCDEF, read_32.getData());
		SmbMasterMessage write_dword = new SmbMasterMessageWriteDWord(device, (byte)0x08, 0x01020304, false);
		smb.transferData(write_dword);
		SmbMasterMessageReadDWord read_dword = new SmbMasterMessageReadDWord(device, (byte)0x08, false);
		smb.transferData((SmbMasterMessage)read_dword);
		assertEquals(0x01020304, read_dword.getData());
		// Reading four bytes at 0x08 shows the stored order of 0x01020304.
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x08 }, 4), "low byte first");

		smb.transferData(new SmbMasterMessageWrite64(device, (byte)0x10, 0x0123456789ABCDEFL, true));
		SmbMasterMessageRead64 read_64 = new SmbMasterMessageRead64(device, (byte)0x10, true);
		smb.transferData(read_64);
		assertEquals(0x0123456789ABCDEFL, read_64.getData());

		smb.transferData(new SmbMasterMessageBlockWrite(device, (byte)0x40, new byte[] { 7, 8, 9 }, true));
		// The block write stored the count 3 ahead of the data at 0x40. The block read consumes
		// the count and returns only the three data bytes.
		assertArrayEquals(new byte[] { 3, 7, 8, 9 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x40 }, 4), "count byte first");
		SmbMasterMessageBlockRead block_read = new SmbMasterMessageBlockRead(device, (byte)0x40, true);
		smb.transferData(block_read);
		assertArrayEquals(new byte[] { 7, 8, 9 }, block_read.getData());

		// the process calls read on from where their write ends
		smb.transferData(new SmbMasterMessageWriteWord(device, (byte)0x62, (short)0xCAFE, false));
		SmbMasterMessageCmdProcessCall process_call = new SmbMasterMessageCmdProcessCall(device, (byte)0x60, (short)0x1234, true);
		// The process call writes 0x1234 to 0x60 and 0x61, and its read continues at 0x62, where
		// 0xCAFE was stored.
		smb.transferData(process_call);
		assertEquals((short)0xCAFE, process_call.getDataRx());
		smb.transferData(new SmbMasterMessageBlockWrite(device, (byte)0x73, new byte[] { 6, 5 }, false));
		SmbMasterMessageBlockWriteRead write_read = new SmbMasterMessageBlockWriteRead(device, (byte)0x70, new byte[] { 1, 2 }, true);
		// The write-read puts count 2, then 1, 2 at 0x70 to 0x72. Its read continues at 0x73,
		// where count 2 and then 6, 5 sit.
		smb.transferData(write_read);
		assertArrayEquals(new byte[] { 6, 5 }, write_read.getDataRx());
		assertArrayEquals(new byte[] { 2, 1, 2 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x70 }, 3));

		smb.transferData(new SmbMasterMessageHostNotify(device, (short)0xBEEF));
		// The host notify writes to 0x08 with the sender's address shifted left (0x50 becomes
		// 0xA0) as the command, followed by the word, low byte first.
		assertArrayEquals(new byte[] { (byte)0xEF, (byte)0xBE }, api.transmitReceive(0, (byte)0x08, new byte[] { (byte)0xA0 }, 2));
	}

	@Test
	void pecOnTheBus() throws Exception
	{
		I2cApi api = StandIn.open("0x50");
		Tracer tracer = api.getTracer();
		tracer.setEnabled(true);
		api.getSmbMaster().transferData(new SmbMasterMessageWriteWord(address(0x50), (byte)0x20, (short)0xBEEF, true));
		TracerMessage[] messages = tracer.receiveMessages();
		// The second-to-last message is the last data byte before STOP, which is the PEC.
		assertEquals(0x0F, messages[messages.length - 2].data.data, "CRC-8 of A0 20 EF BE");
		assertArrayEquals(new byte[] { (byte)0xEF, (byte)0xBE, 0 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x20 }, 3), "the PEC is not stored");
	}

	@Test
	void pmbusTransfers() throws Exception
	{
		I2cApi api = StandIn.open("0x50 0x51");
		SmbMaster smb = api.getSmbMaster();
		byte none = PmbusMasterMessage.PMBUS_COMMAND_EXT;

		smb.transferData(new PmbusMasterMessageWriteByte(address(0x50), (byte)0x10, none, (byte)0x42, true));
		PmbusMasterMessage read_byte = new PmbusMasterMessageReadByte(address(0x50), (byte)0x10, none, true);
		smb.transferData(read_byte);
		assertEquals(0x42, ((PmbusMasterMessageReadByte)read_byte).getData());

		smb.transferData(new PmbusMasterMessageWriteWord(address(0x50), (byte)0x20, (byte)0x05, (short)0x1234, false));
		// With extension 0x05, the device sees command 0x20, then 0x05, then the word, so 0x05
		// lands first at 0x20.
		assertArrayEquals(new byte[] { 0x05, 0x34, 0x12 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x20 }, 3), "extension after the command");
		PmbusMasterMessageReadWord read_word = new PmbusMasterMessageReadWord(address(0x50), (byte)0x20, (byte)0x05, false);
		smb.transferData(read_word);
		assertEquals(0x1234, read_word.getData());

		Vector<PmbusMasterMessageCmd> commands = new Vector<PmbusMasterMessageCmd>();
		commands.add(new PmbusMasterMessageCmd(address(0x50), (byte)0x30, new byte[] { 1, 2 }));
		// A command can also wrap an SMBus write word, whose 0x0403 is stored as 3, 4.
		commands.add(new PmbusMasterMessageCmd(new SmbMasterMessageWriteWord(address(0x51), (byte)0x30, (short)0x0403, false)));
		Tracer tracer = api.getTracer();
		tracer.setEnabled(true);
		smb.transferData(new PmbusMasterMessageGroupCmd(commands, true));
		assertArrayEquals(new byte[] { 1, 2 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x30 }, 2));
		assertArrayEquals(new byte[] { 3, 4 }, api.transmitReceive(0, (byte)0x51, new byte[] { 0x30 }, 2));

		int starts = 0;
		int stops = 0;
		for (TracerMessage message : tracer.receiveMessages())
		{
			starts += message.type == TracerMessage.TracerMessageType.MSG_FRAME_START ? 1 : 0;
			stops += message.type == TracerMessage.TracerMessageType.MSG_FRAME_STOP ? 1 : 0;
		}
		// The group command is one frame with a repeated start for the second device. Each of the
		// two read-backs adds its own start and repeated start. All three frames end with a stop.
		assertEquals(2 + 4, starts, "the group command has a repeated start, each write-read one");
		assertEquals(1 + 2, stops);
	}

	@Test
	void alerts()
	{
		I2cApi api = StandIn.open("0x50 0x53! 0x52! 0x51!");
		SmbMaster smb = api.getSmbMaster();
		// Addresses marked ! have an alert pending. Fetching one returns the lowest, 0x51, though
		// it is listed last.
		assertEquals(Arrays.asList(0x51), addresses(smb.getPendingAlerts(true)));
		assertEquals(Arrays.asList(0x52, 0x53), addresses(smb.getPendingAlerts(false)));
		// Reported alerts are cleared, so a third fetch finds none.
		assertEquals(Arrays.asList(), addresses(smb.getPendingAlerts(false)));
	}

	@Test
	void addressWithoutDevice() throws Exception
	{
		I2cApi api = StandIn.open("0x50");
		SmbMaster smb = api.getSmbMaster();
		SmbMasterMessageReadWord read_word = new SmbMasterMessageReadWord(address(0x60), (byte)0, false);
		RuntimeException nack = assertThrows(RuntimeException.class, () -> smb.transferData(read_word));
		assertTrue(nack.getMessage().contains("0x60"), nack.getMessage());

		Vector<PmbusMasterMessageCmd> commands = new Vector<PmbusMasterMessageCmd>();
		commands.add(new PmbusMasterMessageCmd(address(0x50), (byte)0x30, new byte[] { 1 }));
		commands.add(new PmbusMasterMessageCmd(address(0x60), (byte)0x30, new byte[] { 2 }));
		// The group fails on the missing 0x60, and the read-back shows that its write to 0x50 did
		// not reach memory either.
		assertThrows(RuntimeException.class, () -> smb.transferData(new PmbusMasterMessageGroupCmd(commands, false)));
		assertArrayEquals(new byte[] { 0 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x30 }, 1), "nothing changes");
	}

	/**
	 * Widens each address to an Integer so the result compares with Arrays.asList.
	 */
	private static Vector<Integer> addresses(I2cAddress[] addresses)
	{
		Vector<Integer> values = new Vector<Integer>();
		for (I2cAddress address : addresses)
		{
			values.add((int)address.getAddress());
		}
		return values;
	}
}
