/*
 * Static helpers that turn attribute strings into numbers, booleans and double arrays. Each
 * returns the caller's default instead of throwing when the input is null or cannot be parsed. The
 * array parser and doubleArrayToString share a "; "-separated format, and each element goes
 * through string2double.
 */
package model;

public class Conversions
{

	public static float string2float( String s,
									  float default_value )
	{
		if( s == null )
		{
			return default_value;
		}
		// Text starting with "INF" or "-INF" maps to an infinity before parsing. Any other
		// unparsable text, such as "abc", hits the swallowed NumberFormatException and keeps
		// default_value.
		if( s.startsWith( "INF" ) )
		{
			return Float.POSITIVE_INFINITY;
		}
		if( s.startsWith( "-INF" ) )
		{
			return Float.NEGATIVE_INFINITY;
		}
		float value = default_value;

		try
		{
			value = Float.valueOf( s ).floatValue();
		}
		catch( NumberFormatException nfe )
		{
		}
		return value;
	}

	public static double string2double( String s,
										double default_value )
	{
		if( s == null )
		{
			return default_value;
		}
		if( s.startsWith( "INF" ) )
		{
			return Double.POSITIVE_INFINITY;
		}
		if( s.startsWith( "-INF" ) )
		{
			return Double.NEGATIVE_INFINITY;
		}
		double value = default_value;

		try
		{
			value = Double.valueOf( s ).doubleValue();
		}
		catch( NumberFormatException nfe )
		{
		}
		return value;
	}

	public static double[] string2doubleArray( String s,
											   int length,
											   double default_value )
	{
		// A null input with a non-positive length yields null rather than an array.
		if( s == null )
		{
			if( length > 0 )
			{
				double value_array[] = new double[length];

				for( int ii = 0; ii < length; ++ii )
				{
					value_array[ii] = default_value;
				}
				return value_array;
			}
			else
			{
				return null;
			}
		}
		// Splits on a semicolon followed by one whitespace character, matching what
		// doubleArrayToString writes. split drops the trailing empty token, so "1.0; 2.0; " gives
		// ["1.0","2.0"].
		String r[] = s.split( ";\\s" );

		// A positive length fixes the result size: shorter input is padded with default_value and
		// longer input is cut off. For example, "1.0; 2.0" with length 3 gives [1.0, 2.0,
		// default_value].
		if( length > 0 )
		{
			double values[] = new double[length];

			if( r.length <= length )
			{
				for( int ii = 0; ii < r.length; ++ii )
				{
					values[ii] = string2double( r[ii],default_value );
				}
				for( int ii = r.length; ii < length; ++ii )
				{
					values[ii] = default_value;
				}
				return values;
			}
			else
			{
				for( int ii = 0; ii < length; ++ii )
				{
					values[ii] = string2double( r[ii],default_value );
				}
				// remark: the length of the entry in the file is ignored
				return values;
			}
		}
		else
		{
			// With no fixed length, the size follows the input and unparsable items become NaN
			// rather than default_value.
			double[] values = new double[r.length];

			for( int ii = 0; ii < r.length; ++ii )
			{
				values[ii] = string2double( r[ii],Double.NaN );
			}
			return values;
		}
	}

	/**
	 * Appends "; " after every value, including the last; an empty array gives "".
	 */
	public static String doubleArrayToString( double[] value )
	{
		String string = "";

		final int length = value.length;

		for( int ii = 0; ii < length; ii++ )
		{
			string += Double.toString(value[ii])+"; ";
		}
		return string;
	}

	/**
	 * Boolean.valueOf gives true only for "true" ignoring case and never throws, so any other
	 * non-null string returns false and default_value applies only to null.
	 */
	public static boolean string2boolean( String s,
										  boolean default_value )
	{
		if( s == null )
		{
			return default_value;
		}
		boolean value = default_value;

		try
		{
			value = Boolean.valueOf( s ).booleanValue();
		}
		catch( NumberFormatException nfe )
		{
		}
		return value;
	}

	public static int string2integer( String s,
									  int default_value )
	{
		if( s == null )
		{
			return default_value;
		}
		int value = default_value;

		try
		{
			// Out-of-range text such as "3000000000" throws here and so yields default_value.
			value = Integer.valueOf( s ).intValue();
		}
		catch( NumberFormatException nfe )
		{
		}
		return value;
	}

	public static long string2long( String s,
									long default_value )
	{
		if( s == null )
		{
			return default_value;
		}
		long value = default_value;

		try
		{
			value = Long.valueOf( s ).longValue();
		}
		catch( NumberFormatException nfe )
		{
		}
		return value;
	}

}
