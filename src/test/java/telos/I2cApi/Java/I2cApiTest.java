/*
 * Drives I2cApi against a board whose devices come from the space-separated list in the
 * i2capi.stub.devices property. Each device behaves as a byte memory: the first written byte sets
 * an 8-bit pointer that counts up with each byte. StandIn.open sets the list, finds the board and
 * opens it.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class I2cApiTest
{
	@Test
	void discoveryAndConnection()
	{
		System.setProperty("i2capi.stub.devices", "0x50");
		for (I2cApi api : new I2cApi[] { new I2cApi(), new I2cApi("i2capi", 0, "localhost") })
		{
			Vector<Board> boards = new Vector<Board>();
			api.findBoards(boards);
			assertEquals(1, boards.size());
			Board board = boards.get(0);
			assertEquals("Dummy", board.getBoardTypeAsString());
			assertEquals("0x0042", board.getSerialNumberAsString());
			assertEquals(2, board.testpins_in);
			assertEquals(2, board.testpins_out);
			api.open(board);
			api.set_watchdog(5);
			api.close();
			// Closing drops the board, yet after reopening the watchdog still reads 5, so the
			// value outlives close.
			assertThrows(RuntimeException.class, () -> api.get_watchdog());
			api.open(board);
			assertEquals(5, api.get_watchdog());
			api.dispose();
			assertThrows(RuntimeException.class, () -> api.findBoards(new Vector<Board>()));
		}
	}

	@Test
	void setUpAndTestpins()
	{
		I2cApi api = StandIn.open("0x50");
		api.set_termination(1);
		api.set_i2c_vcc_supply(3300);
		api.set_watchdog(250);
		assertEquals(1, api.get_termination());
		assertEquals(3300, api.get_i2c_vcc_supply());
		assertEquals(250, api.get_watchdog());
		// Output testpin 2 reads back on input testpin 2, while input 1 stays low.
		api.set_output_testpin(2, true);
		assertTrue(api.get_output_testpin(2));
		assertTrue(api.get_input_testpin(2));
		assertFalse(api.get_input_testpin(1));
		api.set_output_testpin(2, false);
		assertFalse(api.get_input_testpin(2));
	}

	@Test
	void refusals()
	{
		I2cApi api = StandIn.open("0x50");
		Board other = new Board(0x1234, Board.BOARD_TYPE_CONNII, new int[0], new int[0], new int[0], 2, 2);
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> api.open(other));
		// 4660 is 0x1234 in decimal, so the message names the serial number that was not found.
		assertTrue(unknown.getMessage().contains("4660"), unknown.getMessage());
		// The board has two pins numbered from 1, so 3 and 0 are refused.
		assertThrows(RuntimeException.class, () -> api.set_output_testpin(3, true));
		assertThrows(RuntimeException.class, () -> api.get_input_testpin(0));

		I2cApi closed = new I2cApi();
		RuntimeException no_board = assertThrows(RuntimeException.class, () -> closed.set_termination(1));
		assertTrue(no_board.getMessage().contains("no board"), no_board.getMessage());
		assertThrows(RuntimeException.class, () -> closed.transmit(0, (byte)0x50, new byte[] { 1 }));
		assertThrows(RuntimeException.class, () -> closed.getTracer().setEnabled(true));
	}

	@Test
	void rawTransfers()
	{
		I2cApi api = StandIn.open("0x50");
		// The first byte sets the pointer: 1, 2, 3 land at 0x10 to 0x12, and the Vector write puts
		// 0x7F and 0x80 at 0x20 and 0x21.
		api.transmit(0, (byte)0x50, new byte[] { 0x10, 1, 2, 3 });
		Vector<Byte> write = new Vector<Byte>(Arrays.asList((byte)0x20, (byte)0x7F, (byte)0x80));
		api.transmit(0, (byte)0x50, write);

		api.transmit(0, (byte)0x50, new byte[] { 0x11 });
		assertArrayEquals(new byte[] { 2, 3 }, api.receive(0, (byte)0x50, 2));
		Vector<Byte> read = new Vector<Byte>(Arrays.asList((byte)9));
		// After 0x11 and 0x12 were read, the pointer sits at the unwritten 0x13. The earlier 9 is
		// gone, so the Vector is refilled rather than appended to.
		api.receive(0, (byte)0x50, 1, read);
		assertEquals(Arrays.asList((byte)0), read, "the pointer counted up to 0x13");

		assertArrayEquals(new byte[] { 0x7F, (byte)0x80 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0x20 }, 2));
		Vector<Byte> received = new Vector<Byte>();
		api.transmitReceive(0, (byte)0x50, new Vector<Byte>(Arrays.asList((byte)0x10)), 3, received);
		assertEquals(Arrays.asList((byte)1, (byte)2, (byte)3), received);

		// 0x55 goes to 0xFF and 0x66 wraps to 0x00.
		api.transmit(0, (byte)0x50, new byte[] { (byte)0xFF, 0x55, 0x66 });
		assertArrayEquals(new byte[] { 0x66 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0 }, 1), "the pointer wraps");
	}

	@Test
	void addressWithoutDevice()
	{
		I2cApi api = StandIn.open("0x50");
		RuntimeException nack = assertThrows(RuntimeException.class, () -> api.transmit(0, (byte)0x51, new byte[] { 0, 1 }));
		assertTrue(nack.getMessage().contains("0x51"), nack.getMessage());
		assertThrows(RuntimeException.class, () -> api.receive(0, (byte)0x51, 1, new Vector<Byte>()));
		// A first argument of 1 instead of 0 is refused, and the read of address 0 shows the bytes
		// 0, 1 were not stored.
		assertThrows(RuntimeException.class, () -> api.transmit(1, (byte)0x50, new byte[] { 0, 1 }));
		assertArrayEquals(new byte[] { 0 }, api.transmitReceive(0, (byte)0x50, new byte[] { 0 }, 1), "nothing was stored");
	}
}
