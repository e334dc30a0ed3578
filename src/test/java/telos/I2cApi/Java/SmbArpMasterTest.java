/*
 * Runs SmbArpMaster against devices listed as arp: plus a 32-digit UDID, beside plain devices that
 * already hold an address. Tests cover a full pass with skipped addresses, running out of
 * addresses, and the general and directed commands.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;
import static telos.I2cApi.Java.StandIn.address;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SmbArpMasterTest
{
	private static final String UDID_LOW = "C10A12345678000400000000000000A1";
	private static final String UDID_HIGH = "C10A12345678000400000000000000B2";
	/**
	 * Two ARP devices beside four fixed ones.
	 */
	private static final String DEVICES = "0x09 0x0A 0x0B 0x10 arp:C10B8086F00D00F4ABCD9EEF81234567 arp:40121022004200030000000100000002";

	@Test
	void executeArp() throws Exception
	{
		I2cApi api = StandIn.open("0x09 arp:" + UDID_HIGH + " arp:" + UDID_LOW);
		SmbArpMaster arp = new SmbArpMaster(api);
		// 0x09 is taken and 0x0A is skipped, so the first UDID gets 0x0B.
		SmbArpMaster.Udid[] udids = arp.executeArp(new I2cAddress[] { address(0x0A) });
		assertEquals(2, udids.length);
		assertEquals((byte)0xA1, udids[0].raw[15], "the lowest UDID wins");
		assertEquals(address(0x0B), udids[0].getAddress());
		assertEquals((byte)0xB2, udids[1].raw[15]);
		assertEquals(address(0x0D), udids[1].getAddress(), "0x0C is the alert response address");

		api.transmit(0, (byte)0x0D, new byte[] { 0x00, 0x77 });
		assertArrayEquals(new byte[] { 0x77 }, api.transmitReceive(0, (byte)0x0D, new byte[] { 0x00 }, 1));
		assertEquals(0, arp.executeArp(new I2cAddress[0]).length, "every device holds an address");

		// The general reset drops both assigned addresses, so 0x0B stops answering and the next
		// pass assigns two again.
		arp.resetDevice();
		assertThrows(RuntimeException.class, () -> api.transmit(0, (byte)0x0B, new byte[] { 0 }));
		assertEquals(2, arp.executeArp(new I2cAddress[0]).length);
	}

	@Test
	void executeArpWhenAddressesRunOut() throws Exception
	{
		I2cApi api = StandIn.open(DEVICES);
		Vector<I2cAddress> ignore = new Vector<I2cAddress>(Arrays.asList(I2cAddress.ADDRESSES_7BIT));
		// Every 7-bit address but 0x77 is skipped, so only one device can get an address.
		ignore.remove(address(0x77));
		SmbArpMaster.Udid[] udids = new SmbArpMaster(api).executeArp(ignore.toArray(new I2cAddress[0]));
		assertEquals(1, udids.length, "the other device goes without an address");
		// The winner is the UDID starting 0x40, lower than the other's 0xC1.
		assertEquals((byte)0x40, udids[0].raw[0]);
		assertEquals((byte)0x02, udids[0].raw[15]);
		assertEquals(address(0x77), udids[0].getAddress());
		api.transmit(0, (byte)0x77, new byte[] { 0x00 });
	}

	@Test
	void getAddressWithoutAddressThrows() throws Exception
	{
		SmbArpMaster arp = new SmbArpMaster(StandIn.open(DEVICES));
		arp.resetDevice();
		SmbArpMaster.Udid udid = new SmbArpMaster.Udid();
		arp.getUdid(udid);
		assertFalse(udid.isAddressAvailable());
		assertThrows(Exception.class, udid::getAddress);
	}

	@Test
	void directedCommands() throws Exception
	{
		I2cApi api = StandIn.open("arp:C10A12345678000400000000000000A1");
		SmbArpMaster arp = new SmbArpMaster(api);
		arp.prepareToArp();
		SmbArpMaster.Udid general = new SmbArpMaster.Udid();
		arp.getUdid(general);
		assertFalse(general.isAddressAvailable());
		// The address is assigned to the UDID read by the general getUdid.
		arp.assignAddress(general, address(0x45));

		SmbArpMaster.Udid udid = new SmbArpMaster.Udid();
		arp.getUdid(address(0x45), udid);
		assertTrue(udid.isAddressAvailable());
		assertEquals(address(0x45), udid.getAddress());
		assertEquals(SmbArpMaster.Udid.AddressType.ADDR_TYPE_RANDOM, udid.getAddressType());
		assertTrue(udid.getPecSupport());
		// The vendor ID, device ID and final byte can be read in the UDID string as 1234, 5678 and
		// A1.
		assertEquals(0x1234, udid.getVendorId());
		assertEquals(0x5678, udid.getDeviceId());
		assertEquals(0xA1, udid.getVendorSpecificId());

		arp.resetDevice(address(0x45));
		RuntimeException nack = assertThrows(RuntimeException.class, () -> arp.getUdid(address(0x45), udid));
		// The directed command goes out on 0x61, the SMBus device default address, so the reset
		// device's silence shows as a NACK there.
		assertTrue(nack.getMessage().contains("0x61"), nack.getMessage());
		arp.getUdid(general);
		assertFalse(general.isAddressAvailable());
	}
}
