/*
 * Collects document metadata in one name-keyed map. Each typed setter stores its value under a
 * fixed property name, and the two typed getters read values back by casting. Setters and getters
 * meet only through that map, so a value is found again only when it was written under the same
 * name constant. Nothing is validated or converted on the way in.
 */
package com.tf.show.doc;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 
 * Document-wide metadata such as the title, creator and creation date,
 * stored by property name.
 */
public final class DocumentProperties {

	/**
	 * These strings are the map keys. A setter and a getter share a value only because both pass
	 * the same constant, so changing one string moves that property to a different key.
	 */
	private static String category = "Category"; //$NON-NLS-1$
	private static String contentStatus = "ContentStatus"; //$NON-NLS-1$
	private static String contentType = "ContentType"; //$NON-NLS-1$
	private static String created = "Created"; //$NON-NLS-1$
	private static String creator = "Creator"; //$NON-NLS-1$
	private static String description = "Description"; //$NON-NLS-1$
	private static String identifier = "Identifier"; //$NON-NLS-1$
	private static String keywords = "Keywords"; //$NON-NLS-1$
	private static String language = "Language"; //$NON-NLS-1$
	private static String lastModifiedBy = "LastModifiedBy"; //$NON-NLS-1$
	private static String lastPrinted = "LastPrinted"; //$NON-NLS-1$
	private static String modified = "Modified"; //$NON-NLS-1$
	private static String revision = "Revision"; //$NON-NLS-1$
	private static String subject = "Subject"; //$NON-NLS-1$
	private static String title = "Title"; //$NON-NLS-1$
	private static String version = "Version"; //$NON-NLS-1$
	private static String application = "Application"; //$NON-NLS-1$
	private static String appVersion = "AppVersion"; //$NON-NLS-1$
	private static String characters = "Characters"; //$NON-NLS-1$
	private static String charactersWithSpaces = "CharactersWithSpaces"; //$NON-NLS-1$
	private static String company = "Company"; //$NON-NLS-1$
	private static String digSig = "DigSig"; //$NON-NLS-1$
	private static String docSecurity = "DocSecurity"; //$NON-NLS-1$
	private static String headingPairs = "HeadingPairs"; //$NON-NLS-1$
	private static String hiddenSlides = "HiddenSlides"; //$NON-NLS-1$
	private static String hLinks = "HLinks"; //$NON-NLS-1$
	private static String hyperlinkBase = "HyperlinkBase"; //$NON-NLS-1$
	private static String hyperlinksChanged = "HyperlinksChanged"; //$NON-NLS-1$
	private static String lines = "Lines"; //$NON-NLS-1$
	private static String linksUpToDate = "LinksUpToDate"; //$NON-NLS-1$
	private static String manager = "Manager"; //$NON-NLS-1$
	private static String mmClips = "MMClips"; //$NON-NLS-1$
	private static String notes = "Notes"; //$NON-NLS-1$
	private static String pages = "Pages"; //$NON-NLS-1$
	private static String paragraphs = "Paragraphs"; //$NON-NLS-1$
	private static String presentationFormat = "PresentationFormat"; //$NON-NLS-1$
	private static String scaleCrop = "ScaleCrop"; //$NON-NLS-1$
	private static String sharedDoc = "SharedDoc"; //$NON-NLS-1$
	private static String slides = "Slides"; //$NON-NLS-1$
	private static String template = "Template"; //$NON-NLS-1$
	private static String titlesOfParts = "TitlesOfParts"; //$NON-NLS-1$
	private static String totalTime = "TotalTime"; //$NON-NLS-1$
	private static String words = "Words"; //$NON-NLS-1$
	
	/**
	 * HashMap accepts null values, so setting a property to null and never setting it both make a
	 * getter return null.
	 */
	private Map properties = new HashMap();
	
	// properties ---------------------------------------------------------------------------------
	
	private void setProperty(String name, Object value) { this.properties.put(name, value); }
	/**
	 * Returns whatever object was stored; callers cast it to the type their matching setter
	 * writes.
	 */
	private Object getProperty(String name) { return this.properties.get(name); }
	
	/**
	 * The cast holds because setRevision is the only code here writing the revision key, and it
	 * takes an Integer.
	 */
	public final Integer getRevision() { return (Integer)getProperty(revision); }
	
	/**
	 * The parameter hides the static field of the same name, so the key is qualified with the
	 * class name. Unqualified, the Boolean argument itself would become the key.
	 */
	public final void setHyperlinksChanged(Boolean hyperlinksChanged) { setProperty(DocumentProperties.hyperlinksChanged, hyperlinksChanged); }

	public final void setRevision(Integer revision) { setProperty(DocumentProperties.revision, revision); }

	public final void setCategory(String category) { setProperty(DocumentProperties.category, category); }

	/**
	 * Total time is kept as a BigInteger, so values beyond the int range are held without
	 * overflow.
	 */
	public final void setTotalTime(BigInteger totalTime) { setProperty(DocumentProperties.totalTime, totalTime); }
	
	/**
	 * The Date reference itself goes into the map, so changing that Date object afterwards also
	 * changes the stored created value.
	 */
	public final void setCreated(Date created) { setProperty(DocumentProperties.created, created); }

	/**
	 * Returns null when no total time was set; otherwise it returns the BigInteger given to
	 * setTotalTime.
	 */
	public final BigInteger getTotalTime() { return (BigInteger)getProperty(totalTime); }

	public final void setLinksUpToDate(Boolean linksUpToDate) { setProperty(DocumentProperties.linksUpToDate, linksUpToDate); }

	/**
	 * Counts are stored as the Integer given, with no range check, so negative values are kept as
	 * they are.
	 */
	public final void setCharacters(Integer characters) { setProperty(DocumentProperties.characters, characters); }

	public final void setContentStatus(String contentStatus) { setProperty(DocumentProperties.contentStatus, contentStatus); }

	public final void setLastPrinted(Date lastPrinted) { setProperty(DocumentProperties.lastPrinted, lastPrinted); }

	public final void setScaleCrop(Boolean scaleCrop) { setProperty(DocumentProperties.scaleCrop, scaleCrop); }

	public final void setCharactersWithSpaces(Integer charactersWithSpaces) { setProperty(DocumentProperties.charactersWithSpaces, charactersWithSpaces); }

	public final void setContentType(String contentType) { setProperty(DocumentProperties.contentType, contentType); }

	/**
	 * Writing modified again replaces the earlier value, because put overwrites an existing key.
	 */
	public final void setModified(Date modified) { setProperty(DocumentProperties.modified, modified); }

	public final void setSharedDoc(Boolean sharedDoc) { setProperty(DocumentProperties.sharedDoc, sharedDoc); }

	public final void setDocSecurity(Integer docSecurity) { setProperty(DocumentProperties.docSecurity, docSecurity); }

	public final void setCreator(String creator) { setProperty(DocumentProperties.creator, creator); }

	public final void setHiddenSlides(Integer hiddenSlides) { setProperty(DocumentProperties.hiddenSlides, hiddenSlides); }

	public final void setDescription(String description) { setProperty(DocumentProperties.description, description); }
	
	public final void setLines(Integer lines) { setProperty(DocumentProperties.lines, lines); }

	public final void setIdentifier(String identifier) { setProperty(DocumentProperties.identifier, identifier); }

	public final void setMMClips(Integer mmClips) { setProperty(DocumentProperties.mmClips, mmClips); }

	public final void setKeywords(String keywords) { setProperty(DocumentProperties.keywords, keywords); }

	public final void setNotes(Integer notes) { setProperty(DocumentProperties.notes, notes); }

	public final void setLanguage(String language) { setProperty(DocumentProperties.language, language); }

	public final void setPages(Integer pages) { setProperty(DocumentProperties.pages, pages); }

	/**
	 * Strings are stored exactly as passed, without trimming or length limits.
	 */
	public final void setLastModifiedBy(String lastModifiedBy) { setProperty(DocumentProperties.lastModifiedBy, lastModifiedBy); }

	public final void setParagraphs(Integer paragraphs) { setProperty(DocumentProperties.paragraphs, paragraphs); }

	public final void setSubject(String subject) { setProperty(DocumentProperties.subject, subject); }

	/**
	 * Setting slides does not touch hiddenSlides or any other count; each key is independent.
	 */
	public final void setSlides(Integer slides) { setProperty(DocumentProperties.slides, slides); }

	public final void setTitle(String title) { setProperty(DocumentProperties.title, title); }

	public final void setWords(Integer words) { setProperty(DocumentProperties.words, words); }

	public final void setVersion(String version) { setProperty(DocumentProperties.version, version); }
	
	public final void setApplication(String application) { setProperty(DocumentProperties.application, application); }

	public final void setCompany(String company) { setProperty(DocumentProperties.company, company); }

	public final void setHyperlinkBase(String hyperlinkBase) { setProperty(DocumentProperties.hyperlinkBase, hyperlinkBase); }

	public final void setManager(String manager) { setProperty(DocumentProperties.manager, manager); }

	public final void setPresentationFormat(String presentationFormat) { setProperty(DocumentProperties.presentationFormat, presentationFormat); }

	/**
	 * Like every setter here, this overwrites any earlier value under its key and returns nothing.
	 */
	public final void setTemplate(String template) { setProperty(DocumentProperties.template, template); }

}
