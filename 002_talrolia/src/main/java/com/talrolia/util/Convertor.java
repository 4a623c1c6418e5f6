/*
 * Parses strings into typed values and formats them back, with one stateless implementation per
 * type shared as a constant. valueOf(s, alt) returns alt for a null input, and the numeric
 * convertors also return it for text that fails to parse. Their one-argument valueOf delegates
 * with a null fallback.
 */
package com.talrolia.util;

import java.math.BigDecimal;

public interface Convertor< T extends Comparable< T > >
{
    /**
     * Example: "42" gives 42, while " 42" or "4.2" fail Integer.valueOf and yield alt.
     */
    public static final Convertor< Integer > INTEGER = new Convertor< Integer >()
    {
        public Integer valueOf( String s )
        {
            return valueOf( s, null );
        }

        public Integer valueOf( String s, Integer alt )
        {
            if ( s == null ) return alt;
            try
            {
                return Integer.valueOf( s );
            }
            catch ( NumberFormatException e )
            {
                return alt;
            }
        }

        public String toString( Integer t )
        {
            // Null converts back to null.
            return t == null ? null : Integer.toString( t.intValue() );
        }
    };

    public static final Convertor< Boolean > BOOLEAN = new Convertor< Boolean >()
    {
        public Boolean valueOf( String s )
        {
            // Boolean.valueOf never throws: null and any text other than "true" (in any case) give
            // false, so this form never returns null.
            return Boolean.valueOf( s );
        }

        public Boolean valueOf( String s, Boolean alt )
        {
            // Unlike the one-argument form, a null input gives alt rather than false.
            return s != null ? Boolean.valueOf( s ) : alt;
        }

        public String toString( Boolean t )
        {
            return Boolean.toString( t.booleanValue() );
        }
    };

    public static final Convertor< Double > DOUBLE = new Convertor< Double >()
    {
        public Double valueOf( String s )
        {
            return valueOf( s, null );
        }

        public Double valueOf( String s, Double alt )
        {
            if ( s == null ) return alt;
            try
            {
                // Accepts any form Double.valueOf understands, such as "1e3" or "NaN"; anything
                // else yields alt.
                return Double.valueOf( s );
            }
            catch ( NumberFormatException e )
            {
                return alt;
            }
        }

        public String toString( Double t )
        {
            return t.toString();
        }
    };

    public static final Convertor< Long > LONG = new Convertor< Long >()
    {
        public Long valueOf( String s )
        {
            return valueOf( s, null );
        }

        public Long valueOf( String s, Long alt )
        {
            if ( s == null ) return alt;
            try
            {
                return Long.valueOf( s );
            }
            catch ( NumberFormatException e )
            {
                return alt;
            }
        }

        public String toString( Long t )
        {
            return t.toString();
        }
    };

    public static final Convertor< BigDecimal > BIG_DECIMAL = new Convertor< BigDecimal >()
    {
        public BigDecimal valueOf( String s )
        {
            return valueOf( s, null );
        }

        public BigDecimal valueOf( String s, BigDecimal alt )
        {
            if ( s == null ) return alt;
            try
            {
                // BigDecimal keeps the exact decimal text, so "0.10" keeps scale 2.
                return new BigDecimal( s );
            }
            catch ( NumberFormatException e )
            {
                return alt;
            }
        }

        public String toString( BigDecimal t )
        {
            // toPlainString avoids exponent notation, so a value parsed from "1E+3" prints as
            // "1000".
            return t.toPlainString();
        }
    };

    public static final Convertor< String > STRING = new Convertor< String >()
    {
        public String valueOf( String s )
        {
            return s;
        }

        public String valueOf( String s, String alt )
        {
            return s == null ? alt : s;
        }

        public String toString( String t )
        {
            return t;
        }
    };

    T valueOf( String s );

    T valueOf( String s, T alt );

    String toString( T t );
}
