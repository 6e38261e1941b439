/*
 * Reads an XML license file with JDOM and checks it element by element, stopping at the first
 * missing or invalid one with an error message and a LicenseStatus code. The checks cover program
 * and license versions, the type name, a binary content code, the expiry date for time-limited
 * types, and a non-empty user name. Last, a checksum over all text fields must equal the code
 * element. load builds a reader and returns it only if the shared static status ends as VALID; the
 * public fields then hold user, company, type name and expiry text.
 */
package presenter;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;

final class LicenseReader {
	/**
	 * Index i here must match index i of LicenseType.getTypeCodes(); "NONE" maps to the NONE code
	 * and is rejected.
	 */
	private String[] typeNames = {"NONE", "Personal", "Personal Time Limited", "Education Personal",
		"Education Time Limited", "Company", "Company Time Limited"};
	private int licenseType = LicenseType.NONE;
	// set when bit 2 of the license content code is set
	boolean contentFlag = false;
	// License reader status
	private static int status = LicenseStatus.INVALID;
	// An error message
	String errorMessage = "";
	String licenseTypeName = "";
	String expiryDate = ""; // only for time limited licenses
	String userName = "";
	String company = "";
	
	private LicenseReader(final File file) {
		if (file == null) {
			return;
		}
		status = readLicense(file);
	}
	
	private int readLicense(final File file) {
		final SAXBuilder builder = new SAXBuilder();
		// Child elements are looked up in the namespace with this URI; elements outside it count
		// as missing.
		final Namespace ns = Namespace.getNamespace("licfilens");
		// Holds the current moment, so the expiry check compares against now rather than the start
		// of the day.
		final Calendar today = Calendar.getInstance(Locale.ENGLISH);
		Document doc;
		try {
			// Parse failures give FORMAT_ERROR and I/O failures give IO_ERROR, each with the
			// exception text as the message.
			doc = builder.build(file);
		} catch (JDOMException e) {
			errorMessage = e.toString();
			return LicenseStatus.FORMAT_ERROR;
		} catch (IOException e) {
			errorMessage = e.toString();
			return LicenseStatus.IO_ERROR;
		}
		Element rootElement = doc.getRootElement();
		Element e = rootElement.getChild("prgver", ns);
		if (e == null) {
			errorMessage = "License not accepted: Program version not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String prgver = e.getText();
		// compare program version
		int actProgMajor = Integer.MAX_VALUE;
		String[] split = prgver.split(".");
		if (split != null && (split.length > 0)) {
			actProgMajor = Integer.parseUnsignedInt(split[0]);
		}
		int thisProgMajor = Integer.MAX_VALUE;
		split = "2.2.0".split(".");
		if (split != null && (split.length > 0)) {
			thisProgMajor = Integer.parseUnsignedInt(split[0]);
		}
		
		if (actProgMajor < thisProgMajor) {
			errorMessage = "License not accepted: License for program version " + 
				prgver + " not valid for this product.";
			return LicenseStatus.INVALID;
		}
		
		e = rootElement.getChild("licver", ns);
		if (e == null) {
			errorMessage = "License not accepted: License version not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String licver = e.getText();
		// The comparison is lexicographic, so "0.9" is rejected while "1.0" and "2" pass.
		if (licver.compareTo("1.") < 0) {
			errorMessage = "License not accepted: License version " + 
				licver + " not valid for this product.";
			return LicenseStatus.INVALID;
		}
		
		e = rootElement.getChild("lictype", ns);
		if (e == null) {
			errorMessage = "License not accepted: License type not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String lictype = e.getText();
		licenseType = LicenseType.NONE;
		// Matching is exact and case-sensitive; if no name matches, the type stays NONE and is
		// rejected below.
		for (int i = 0; i < typeNames.length; i++) {
			if (lictype.equals(typeNames[i])) {
				licenseType = LicenseType.getTypeCodes()[i];
				licenseTypeName = typeNames[i];
				break;
			}		
		}
		if (licenseType == LicenseType.NONE) {
			errorMessage = "License not accepted: License type " + 
				lictype + " not valid for this product.";
			return LicenseStatus.INVALID;
		}
		
		e = rootElement.getChild("liccontent", ns);
		if (e == null) {
			errorMessage = "License not accepted: License content not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String liccontent = e.getText();
		int licContent = 0;
		try {
			// Read as base 2, so "101" gives 5; any character other than 0 or 1 throws
			// NumberFormatException.
			licContent = Integer.valueOf(liccontent, 2);
		} catch (NumberFormatException ex) {
			errorMessage = "License not accepted: Content code not valid.";
			return LicenseStatus.INVALID;
		}
		// Only bit 2 (value 4) is inspected; in the example, 5 has it set.
		if ((licContent & 0b100) != 0) {
			contentFlag = true;
		}
		
		e = rootElement.getChild("creation_date", ns);
		if (e == null) {
			errorMessage = "License not accepted: Creation date not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String creation_date = e.getText();
		
		e = rootElement.getChild("expires_date", ns);
		if (e == null) {
			errorMessage = "License not accepted: Expiring date not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String expires_date = e.getText();
		
		// Only time-limited types check the expiry value; the others still need the element but
		// ignore its text.
		if (licenseType == LicenseType.EDUCATION_TIME_LIMITED ||
				licenseType == LicenseType.PERSONAL_TIME_LIMITED ||
				licenseType == LicenseType.COMPANY_TIME_LIMITED) {
			expiryDate = expires_date;
			// check expiring date
			final Calendar licenseDate = Calendar.getInstance();
			// A parsed date falls at midnight at the start of that day in the default time zone.
			final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				licenseDate.setTime(dateFormat.parse(expires_date));
			} catch (ParseException pe) {
				errorMessage = "License not accepted: Expiring date not stated correctly.";
				return LicenseStatus.INVALID;
			}
			// Since today includes the current time, a license is rejected from the start of its
			// expiry day.
			if (licenseDate.before(today)) {
				errorMessage = "License not accepted: Expiring date exceeded.";
				return LicenseStatus.INVALID;
			}
		}
		
		e = rootElement.getChild("company", ns);
		if (e == null) {
			errorMessage = "License not accepted: Company not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String comp = e.getText();
		company = comp;
		
		e = rootElement.getChild("name", ns);
		if (e == null) {
			errorMessage = "License not accepted: Name not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		String name = e.getText();
		userName = name;
		
		// The name must be non-empty, while the company may be empty.
		if (userName.isEmpty()) {
			errorMessage = "License not accepted: Name not specified.";
			return LicenseStatus.INVALID;
		}
		
		e = rootElement.getChild("code", ns);
		if (e == null) {
			errorMessage = "License not accepted: Code not specified.";
			return LicenseStatus.FORMAT_ERROR;
		}
		
		// checksum over the license fields
		long csum = 0;
		// The eight per-field sums are simply added, with long overflow wrapping, so changing any
		// counted field changes the expected code.
		csum += checksum(prgver);
		csum += checksum(licver);
		csum += checksum(lictype);
		csum += checksum(liccontent);
		csum += checksum(creation_date);
		csum += checksum(expires_date);
		csum += checksum(comp);
		csum += checksum(name);
		// toHexString gives unsigned lowercase hex without leading zeros, and the comparison is
		// exact, so an uppercase or zero-padded code fails.
		String chkCode = Long.toHexString(csum);
		String code = e.getText();
		if (!code.equals(chkCode)) {
			errorMessage = "License not accepted: Code doesn't match data.";
			return LicenseStatus.CODE_MISMATCH;
		}
		
		status = LicenseStatus.VALID;
		return LicenseStatus.VALID;
	}
	
	/**
	 * Returns null for any outcome other than VALID; the error message is then not reachable by
	 * the caller.
	 */
	static LicenseReader load(final File file) {
		LicenseReader lr = new LicenseReader(file);
		if (status == LicenseStatus.VALID) {
			return lr;
		} else {
			return null;
		}
    }
    
	/**
	 * Cuts the string's bytes into big-endian 8-byte words, fills the last word with the string's
	 * wrapping byte sum, and adds each word times a fixed multiplier.
	 */
	private static long checksum(String s) {
		long csum = 0;
		// getBytes uses the platform default charset, so non-ASCII text hashes according to that
		// charset.
		byte[] intBytes = s.getBytes();
		// compute length of array we need, a multiple of 8 bytes
		final int padLen = (((intBytes.length - 1) / 8) + 1) << 3;
		byte[] padded = new byte[padLen];
		System.arraycopy(intBytes, 0, padded, 0, intBytes.length);
		// pad rest of the array with the byte sum of the string
		for (int i = intBytes.length; i < padded.length; i++) {
			padded[i] = sumBytes(intBytes);
		}
		
		// compute checksum
		for (int i = 0; i < (padded.length / 8); i++) {
			long temp = 0;
			for (int k = 0; k < 8; k++) {
				// Bytes are signed, so a byte of 0x80 or above adds a negative value; codes depend
				// on this exact arithmetic.
				temp = (temp << 8) + padded[(i << 3) + k];
			}
			csum = csum + (-1551950971L * temp);
		}
		return csum;
	}
	
	private static byte sumBytes(byte[] ba) {
		// Sums with byte overflow, i.e. modulo 256 as a signed byte.
		byte sbyte = 0;
		for (int i = 0; i < ba.length; i++) {
			sbyte = (byte)(sbyte + ba[i]);
		}
		return sbyte;
	}
}
