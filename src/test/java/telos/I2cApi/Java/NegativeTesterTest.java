/*
 * Checks that the NegativeTester of an opened I2cApi reports running between a start and stop(),
 * and that it refuses empty or incomplete message sets and a closed API.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;
import static telos.I2cApi.Java.StandIn.address;

import org.junit.jupiter.api.Test;

class NegativeTesterTest
{
	@Test
	void startAndStop() throws Exception
	{
		NegativeTester tester = StandIn.open("0x50").getNegativeTester();
		assertFalse(tester.getIsRunning());
		NegativeTesterMaster master = new NegativeTesterMaster();
		master.sendTransmitter(address(0x50), new byte[] { 1 });
		tester.startMaster(master.getMessages());
		assertTrue(tester.getIsRunning());
		tester.stop(false);
		assertFalse(tester.getIsRunning());

		NegativeTesterSlave slave = new NegativeTesterSlave();
		slave.createReceiver(1);
		tester.startSlave(slave.getMessages());
		assertTrue(tester.getIsRunning());
		// With a slave running, stop(true) throws, yet the tester still ends up stopped.
		assertThrows(RuntimeException.class, () -> tester.stop(true));
		assertFalse(tester.getIsRunning());
	}

	@Test
	void refusals()
	{
		NegativeTester tester = StandIn.open("0x50").getNegativeTester();
		RuntimeException empty = assertThrows(RuntimeException.class, () -> tester.startMaster(new NegativeTester.MessagesMaster()));
		assertTrue(empty.getMessage().contains("empty"), empty.getMessage());
		NegativeTesterSlave slave = new NegativeTesterSlave();
		slave.createStart();
		// A slave message holding only a start is refused, and nothing is left running.
		assertThrows(RuntimeException.class, () -> tester.startSlave(slave.getMessages()));
		assertFalse(tester.getIsRunning());

		NegativeTester closed = new I2cApi().getNegativeTester();
		// Without an open board, even the running query throws.
		assertThrows(RuntimeException.class, () -> closed.getIsRunning());
		slave.createReceiver(1);
		assertThrows(RuntimeException.class, () -> closed.startSlave(slave.getMessages()));
	}
}
