/*
 * Keeps a list of description texts, each keyed by a language string and owned by this object. The
 * list is read from the "intlDescription" children of an XML element in Project.CommonNamespace
 * and written back the same way. Lookups scan the list in order for an exact key match, and the
 * first entry serves as the fallback text. The setters and getDescription append an entry when no
 * key matches, so even a read can grow the list.
 */
package model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Element;

import presenter.Presenter;

public final class CIntlDescriptions
{

	public static final String XML_INTLDESCRIPTIONS_TAG = "intlDescriptions";

	/**
	 * Holds LocalizedText in insertion order. The setters update the first matching key in place,
	 * so they never add a second entry for a key. The XML constructor appends every child as read,
	 * so repeated lang values give duplicates, and lookups only ever find the first of them.
	 */
	private final ArrayList entries = new ArrayList();

	public CIntlDescriptions()
	{
	}

	/**
	 * Builds a fresh LocalizedText owned by the new instance for each source entry, so assigning
	 * text here later leaves the source's entries unchanged.
	 */
	public CIntlDescriptions( CIntlDescriptions source )
	{
		Iterator i = source.entries.iterator();

		while (i.hasNext())
		{
			LocalizedText text;
			text = (LocalizedText) i.next();
			entries.add( new LocalizedText( this,text.key,text.text ) );
		}
	}

	/**
	 * Children with a missing or empty lang attribute are skipped, so
	 * <intlDescription>abc</intlDescription> without lang is dropped.
	 */
	public CIntlDescriptions( Element pin ) // constructor
	{
		List children = pin.getChildren( "intlDescription",
										 Project.CommonNamespace );
		Iterator it = children.iterator();

		while (it.hasNext())
		{
			Element ese = (Element) it.next();
			String languageKey = ese.getAttributeValue( "lang" );

			if( (languageKey == null) || languageKey.isEmpty() )
			{
				continue;
			}
			String text = ese.getText();

			entries.add( new LocalizedText( this,languageKey,text ) );
		}
	}

	/**
	 * Entries with a null or empty key are skipped, so every written element carries a lang
	 * attribute the XML constructor will accept again.
	 */
	public final Element marshalToXml() // create Element and add all entries
	{
		Element elesdl;

		elesdl = new Element( XML_INTLDESCRIPTIONS_TAG,
							  Project.CommonNamespace );
		Iterator it = entries.iterator();

		while (it.hasNext())
		{
			LocalizedText text;
			text = (LocalizedText) it.next();
			if( (text.key == null) || text.key.isEmpty() )
			{
				continue;
			}
			Element eset = new Element( "intlDescription",
									   Project.CommonNamespace ); // each member inside the list is separately marshalled
			eset.setAttribute( "lang",text.key );
			eset.setText( text.text );
			elesdl.addContent( eset );
		}
		return elesdl;
	}

	/**
	 * Writes to the entry for the language from Presenter.getSelectedLanguageString(), not to
	 * entry 0, and appends one if it is missing. A null or empty selection makes it a no-op.
	 */
	final public void setFirstDescription( String text )
	{
		String language = Presenter.getSelectedLanguageString();

		if( language == null )
		{
			return;
		}
		if( language.isEmpty() )
		{
			return;
		}
		for( Iterator it = entries.iterator(); it.hasNext(); )
		{
			LocalizedText entry = (LocalizedText) it.next();

			if( entry.key.equals( language ) )
			{ // found item
				entry.text = text;
				return;
			}
		}
		entries.add( new LocalizedText( this,language,text ) );
	}

	/**
	 * Returns true only when the list changed: a new entry was appended or a different text was
	 * stored. A null or empty language, or an identical text, gives false.
	 */
	final public boolean setDescription( String language, String text )
	{
		if( language == null )
		{
			return false;
		}
		if( language.isEmpty() )
		{
			return false;
		}
		for( Iterator it = entries.iterator(); it.hasNext(); )
		{
			LocalizedText entry = (LocalizedText) it.next();

			if( entry.key.equals( language ) )
			{ // found item
				if( entry.text.equals( text ) )
				{
					return false; // no change
				}
				entry.text = text;
				return true;
			}
		}
		entries.add( new LocalizedText( this,language,text ) );
		return true;
	}

	/**
	 * Returns the text of the earliest added entry, or "" when there are none.
	 */
	final public String getFirstDescription()
	{
		if( entries.isEmpty() )
		{
			return "";
		}
		return ((LocalizedText) entries.get( 0 )).text;
	}

	/**
	 * On a miss, appends an entry for the language seeded with entry 0's text (or "" if the list
	 * is empty) and returns that text. With [de:"A"], getDescription("en") adds en:"A" and returns
	 * "A".
	 */
	final public String getDescription( String language )
	{
		if( language == null )
		{
			return null;
		}
		if( language.isEmpty() )
		{
			return null;
		}
		for( Iterator it = entries.iterator(); it.hasNext(); )
		{
			LocalizedText entry = (LocalizedText) it.next();

			if( entry.key.equals( language ) )
			{ // found item
				return entry.text;
			}
		}
		String text = "";

		if( !entries.isEmpty() )
		{
			text = ((LocalizedText) entries.get( 0 )).text;
		}
		// else if list is empty the empty default string "" is used

		entries.add( new LocalizedText( this,language,text ) );
		return text;
	}

}
