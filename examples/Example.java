/*
 * Opens the first board found, sets its termination and VCC supply from the board's own option
 * arrays, then writes and reads the device at 0x50, first with raw transmit calls and then with
 * SMBus word messages. Tracing is switched on around these transfers so the recorded bus messages
 * can be printed afterwards.
 */
import java.util.Vector;

import telos.I2cApi.Java.Board;
import telos.I2cApi.Java.I2cAddress;
import telos.I2cApi.Java.I2cApi;
import telos.I2cApi.Java.SmbMaster;
import telos.I2cApi.Java.SmbMasterMessageReadWord;
import telos.I2cApi.Java.SmbMasterMessageWriteWord;
import telos.I2cApi.Java.Tracer;
import telos.I2cApi.Java.TracerMessage;

/**
 * Finds a board, sets it up and talks to the device at 0x50.
 * Run: java -Djava.library.path=target -cp target/classes examples/Example.java
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		I2cApi api = new I2cApi();
		Vector<Board> boards = new Vector<Board>();
		api.findBoards(boards);
		// Fails with an exception when findBoards filled nothing, since get(0) on an empty Vector
		// throws.
		Board board = boards.get(0);
		api.open(board);
		System.out.println("Board " + board.getSerialNumberAsString() + ": " + board.getBoardTypeAsString());

		// Indexes 1 and 2 require these option arrays to hold at least two and three entries.
		api.set_termination(board.termination[1]);
		api.set_i2c_vcc_supply(board.i2c_vcc_supply[2]);
		System.out.println("Termination " + api.get_termination() + ", VCC supply " + api.get_i2c_vcc_supply());

		Tracer tracer = api.getTracer();
		tracer.setEnabled(true);

		// register 0x10 and 0x11 of the device at 0x50
		api.transmit(0, (byte)0x50, new byte[] { 0x10, 0x12, 0x34 });
		byte[] registers = api.transmitReceive(0, (byte)0x50, new byte[] { 0x10 }, 2);
		System.out.printf("Registers 0x10, 0x11: 0x%02x 0x%02x%n", registers[0], registers[1]);

		I2cAddress device = new I2cAddress((short)0x50, false);
		SmbMaster smb_master = api.getSmbMaster();
		smb_master.transferData(new SmbMasterMessageWriteWord(device, (byte)0x20, (short)0xBEEF, true));
		SmbMasterMessageReadWord read_word = new SmbMasterMessageReadWord(device, (byte)0x20, true);
		// The message object is kept so getData can return the received word after the transfer.
		smb_master.transferData(read_word);
		System.out.printf("Word 0x20: 0x%04x%n", read_word.getData());

		// Tracing stops before receiveMessages collects what was recorded.
		tracer.setEnabled(false);
		for (TracerMessage message : tracer.receiveMessages())
		{
			System.out.printf("%4d %-15s 0x%02x %s%n", message.timestamp, message.type, message.data.data, message.data.confirmation);
		}

		api.close();
		api.dispose();
	}
}
