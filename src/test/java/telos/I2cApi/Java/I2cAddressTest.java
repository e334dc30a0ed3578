/*
 * Checks the I2cAddress tables and validity rules, and how addresses built by the constructors
 * compare and print.
 */
package telos.I2cApi.Java;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class I2cAddressTest
{
	@Test
	void checksConstantsAndLists() throws Exception
	{
		assertEquals(120, I2cAddress.ADDRESSES_7BIT.length);
		assertEquals(3, I2cAddress.ADDRESSES_7BIT[3].getAddress());
		assertEquals(8, I2cAddress.ADDRESSES_7BIT[4].getAddress(), "4 to 7 are reserved");
		assertEquals(0x7F, I2cAddress.ADDRESSES_7BIT[119].getAddress());
		assertEquals(1024, I2cAddress.ADDRESSES_10BIT.length);
		assertEquals(0x61, I2cAddress.SMBUS_DEVICE_DEFAULT.getAddress());
		assertEquals(0x28, I2cAddress.PMBUS_ZONE_READ.getAddress());
		assertEquals(0x37, I2cAddress.PMBUS_ZONE_WRITE.getAddress());

		// 0x78 fails as a 7-bit address but passes with the 10-bit flag; 0x400 needs an eleventh
		// bit and fails either way.
		assertFalse(I2cAddress.isValidI2cAddress((short)0x78, false));
		assertTrue(I2cAddress.isValidI2cAddress((short)0x78, true));
		assertFalse(I2cAddress.isValidI2cAddress((short)0x400, true));
		assertFalse(I2cAddress.isValidSmbAddress((short)0x50, true));
		assertThrows(Exception.class, () -> new I2cAddress((short)0x80, false));

		// The no-argument constructor equals 7-bit 0x50, and the 10-bit flag alone makes two
		// addresses unequal.
		assertEquals(new I2cAddress((short)0x50, false), new I2cAddress());
		assertNotEquals(new I2cAddress((short)0x50, false), new I2cAddress((short)0x50, true));
		assertEquals("0x050 (10 bit)", new I2cAddress((short)0x50, true).toString());
	}
}
