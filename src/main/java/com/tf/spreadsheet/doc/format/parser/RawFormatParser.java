/*
 * Compiles a tokenized number-format string into one byte array: a small header followed by a
 * bytecode stream built in output. parse() splits the tokens into up to four sections separated by
 * kind-4 tokens, parses each with parseFormatBody, and records where each section starts. The
 * match methods scan the token list ahead of lastToken without consuming it to choose a branch,
 * and they return false on a match. Counts and flags shared across methods are reset at the start
 * of each block they describe and patched into reserved bytes at its end, so calls on one instance
 * must not overlap.
 */
package com.tf.spreadsheet.doc.format.parser;

import com.tf.spreadsheet.doc.parser.ParseException;
import com.tf.spreadsheet.doc.parser.Token;
import com.tf.spreadsheet.doc.util.CharUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class RawFormatParser
  implements RawFormatParserConstants
{
  /**
   * Bit masks indexed like errorMarks. Bit k of firstSetA marks kind k, of firstSetB kind k + 32,
   * and of firstSetC kind k + 64, as consumeToken reads them; the static initializer fills all
   * three.
   */
  private static int[] firstSetA;
  private static int[] firstSetB;
  private static int[] firstSetC;
  /**
   * Token the lookahead scan last examined; match helpers save it before each alternative and
   * restore it to backtrack.
   */
  private Token scanToken;
  /**
   * Furthest token a scan has reached; stepping past it costs one unit of scanDistance and may
   * pull a new token from the token manager.
   */
  private Token lookaheadLimit;
  /**
   * Remaining token budget of the current scan; a match on the budget's last token throws
   * lookaheadSuccess. Every caller shown starts it at Integer.MAX_VALUE.
   */
  private int scanDistance;
  /**
   * Scratch array for one expected-kind path while consumeToken and recordExpansion build the
   * error report.
   */
  private int[] currentExpansion;
  private int pathLength;
  /**
   * Set by nextKind to the token after lastToken, or null when that token had not been fetched
   * yet.
   */
  public Token peekedToken;
  /**
   * Set by parseKeyword; a second keyword in the same record raises ParseException.
   */
  private boolean keywordSeen;
  /**
   * Set when a kind-11 special sits on a token in the leading part of a block; becomes a flag bit.
   */
  private boolean hasLeadingSpace;
  /**
   * Counts of counted tokens in the leading, trailing and tail parts of the block being parsed,
   * written into its reserved bytes when the block ends.
   */
  private int leadingCount;
  private int trailingCount;
  private int tailCount;
  /**
   * Integer read from the kind-63 tail run of an opcode-4 block; written as a short.
   */
  private int repeatCount;
  private boolean reverseFlag;
  private boolean isExponentForm;
  private boolean isRepeating;
  /**
   * Last field token seen by parseRecordBody; it decides how a kind-23 token is encoded.
   */
  private Token previousToken;
  /**
   * Bytecode of all sections. parse() rewinds its position to reuse it, and each block seeks back
   * in it to patch placeholder bytes.
   */
  private BytecodeBuffer output = new BytecodeBuffer(128);
  /**
   * Holds the flags, section count and up to four short offsets, at most ten bytes, which parse()
   * puts before output.
   */
  private BytecodeBuffer header = new BytecodeBuffer(10);
  /**
   * Allows one colour per section: reset by parseFormatBody and parseSeparator, checked in
   * emitSpecialToken.
   */
  private boolean seenColor;
  /**
   * Number of sections written so far; it sizes the header.
   */
  private byte consumedCount;
  /**
   * Output positions where sections one to four begin; the header stores each plus the header
   * size.
   */
  private short offsetStart;
  private short offsetB;
  private short offsetC;
  private short offsetD;
  /**
   * Bit 0 of the parseRecordBody flag byte; kinds 32, 33 and 34 clear it.
   */
  private boolean isFirstField = true;
  private byte fieldCount;
  private boolean hasNumericKind;
  private boolean hasTextKind;
  /**
   * Set when parse() takes the lookahead branch; becomes bit 0 of the header flags.
   */
  private boolean parsedOk;
  /**
   * Set by parseHeader; becomes bit 1 of the header flags.
   */
  private boolean hasEnded;
  /**
   * For each of 36 choice points, the tokenPosition at which it last fell through. consumeToken
   * adds the first set of every point marked at the current position to the expected kinds; -1
   * means never marked.
   */
  private final int[] errorMarks = new int[36];
  /**
   * One cache list per lookahead slot 0 to 4, each node holding where a scan started, its budget
   * and how far it reached; runLookaheads replays them for error reports.
   */
  private final LookaheadNode[] lookaheadNodes = new LookaheadNode[5];
  /**
   * True only inside runLookaheads; makes scanMatch record expansion paths.
   */
  private boolean scanning;
  /**
   * Successful consumes since cached scans were last pruned.
   */
  private int sinceReset;
  /**
   * One preallocated instance thrown from scanMatch to end a scan early.
   */
  private final RawFormatParser$LookaheadSuccess lookaheadSuccess = new RawFormatParser$LookaheadSuccess((byte)0);
  /**
   * Expected-kind paths collected for the ParseException being built.
   */
  private List expansions = new ArrayList();
  private int expectedKind = -1;
  /**
   * Kinds along the path being recorded; entries beyond 100 are dropped by recordExpansion.
   */
  private int[] expansionPath = new int[100];
  public TokenManager tokenManager;
  public Token lastToken;
  /**
   * Kind of the token after lastToken, or -1 when not peeked yet; consumeToken resets it, so the
   * repeated check before nextKind peeks at most once per token.
   */
  private int currentKind;
  /**
   * Count of tokens consumed; compared with errorMarks and with the reach stored in lookahead
   * nodes.
   */
  private int tokenPosition;
  
  /**
   * Starts from a fresh empty Token as lastToken, so peeking and consuming read along its next
   * link; errorMarks start at -1 so no choice point matches position 0.
   */
  public RawFormatParser(CharInput charInput)
  {
    int i = 0;int j = 0;
    this.tokenManager = new TokenManager(charInput);
    this.lastToken = new Token();
    this.currentKind = -1;
    this.tokenPosition = 0;
    for (i = 0; i < 36; i++) {
      this.errorMarks[i] = -1;
    }
    for (j = 0; j < this.lookaheadNodes.length; j++) {
      this.lookaheadNodes[j] = new LookaheadNode();
    }
  }
  
  /**
   * Returns false when the tokens ahead are one or more of kinds 5, 6, 7 or 63, then kind 10, then
   * one or more of those four kinds, the shape the opcode-3 block consumes; otherwise true.
   */
  private boolean matchStatementA()
  {
    boolean bool = true;
    if (!matchHead())
    {
      Token repeatStart;
      // Zero-or-more loop: repeat while another item matches, then rewind scanToken to just before
      // the attempt that failed.
      do
      {
        repeatStart = this.scanToken;
      } while (!matchHead());
      this.scanToken = repeatStart;
      // scanMatch returns true on a mismatch, so this branch runs only after kind 10 was found.
      if (!scanMatch(10))
      {
        int i;
        if (matchTerminatorA()) {
          i = 1;
        } else {
          do
          {
            repeatStart = this.scanToken;
          } while (!matchTerminatorA());
          this.scanToken = repeatStart;
          i = 0;
        }
        if (i == 0) {
          bool = false;
        }
      }
    }
    return bool;
  }
  
  /**
   * Optional kind 3 or kind 2, the two choices of parseSeparator. When neither matches, scanToken
   * is rewound so the option consumes nothing; it returns false either way because an absent
   * option still fits.
   */
  private boolean matchOptionalPair()
  {
    int i = 1;
    Token optionStart = this.scanToken;Token choiceStart = this.scanToken;
    if (matchTailToken())
    {
      this.scanToken = choiceStart;
      if (!matchSemi()) {
        i = 0;
      }
    }
    else
    {
      i = 0;
    }
    if (i != 0) {
      this.scanToken = optionStart;
    }
    return false;
  }
  
  /**
   * Returns false when the tokens ahead are one or more of kinds 5, 6, 7 or 63, then kind 9, then
   * either a kind 63 followed by any kinds 6 or 63, or one or more of kinds 5, 6, 7 or 63; this is
   * the opcode-4 block shape.
   */
  private boolean matchRecordBody()
  {
    boolean bool = true;
    int i;
    if (matchTerminatorB()) {
      i = 1;
    } else {
      Token repeatStart;
      do
      {
        repeatStart = this.scanToken;
      } while (!matchTerminatorB());
      this.scanToken = repeatStart;
      i = 0;
    }
    // Kind 9 is tested only after at least one leading token matched.
    if ((i == 0) && (!matchBlockPattern()))
    {
      Token choiceStart = this.scanToken;
      int j;
      // First tail alternative: a kind 63 followed by a repeat of kind 6 or 63 items.
      if (scanMatch(63)) {
        j = 1;
      } else {
        Token repeatStart;
        int k;
        do
        {
          repeatStart = this.scanToken;
          Token itemStart = this.scanToken;
          if (scanMatch(6))
          {
            this.scanToken = itemStart;
            k = scanMatch(63) ? 1 : 0;
          }
          else
          {
            k = 0;
          }
        } while (k == 0);
        this.scanToken = repeatStart;
        j = 0;
      }
      int m;
      // The kind-63 alternative failed, so the scan restarts from choiceStart with one or more of
      // kinds 5, 7, 6 or 63.
      if (j != 0)
      {
        this.scanToken = choiceStart;
        Token innerChoiceStart = this.scanToken;
        int n;
        // first alternative failed entirely: n = 1; otherwise consume the repeated part
        choice:
        {
          if (scanMatch(5))
          {
            this.scanToken = innerChoiceStart;
            if (scanMatch(7))
            {
              this.scanToken = innerChoiceStart;
              if (scanMatch(6))
              {
                n = 1;
                break choice;
              }
            }
          }
          for (;;)
          {
            Token repeatStart = this.scanToken;
            Token itemStart = this.scanToken;
            int i1;
            if (scanMatch(5))
            {
              this.scanToken = itemStart;
              if (scanMatch(7))
              {
                this.scanToken = itemStart;
                if (scanMatch(6))
                {
                  this.scanToken = itemStart;
                  i1 = scanMatch(63) ? 1 : 0;
                }
                else
                {
                  i1 = 0;
                }
              }
              else
              {
                i1 = 0;
              }
            }
            else
            {
              i1 = 0;
            }
            if (i1 != 0)
            {
              this.scanToken = repeatStart;
              n = 0;
              break;
            }
          }
        }
        if (n != 0) {
          m = 1;
        } else {
          m = 0;
        }
      }
      else
      {
        m = 0;
      }
      if (m == 0) {
        bool = false;
      }
    }
    return bool;
  }
  
  /**
   * Optional section body: kind 3, a matchGroup shape, a matchFieldRun shape, or kind 2, each
   * tried from the same start. If none fits, scanToken is rewound; the result is false in both
   * cases, so callers go straight on to the next element.
   */
  private boolean matchMiddle()
  {
    int i = 1;
    Token optionStart = this.scanToken;Token choiceStart = this.scanToken;
    if (matchTailToken())
    {
      this.scanToken = choiceStart;
      if (matchGroup())
      {
        this.scanToken = choiceStart;
        if (matchFieldRun())
        {
          this.scanToken = choiceStart;
          if (!matchSemi()) {
            i = 0;
          }
        }
        else
        {
          i = 0;
        }
      }
      else
      {
        i = 0;
      }
    }
    else
    {
      i = 0;
    }
    if (i != 0) {
      this.scanToken = optionStart;
    }
    return false;
  }
  
  /**
   * Kind 8, the optional keyword parseFormatRecord accepts around its run.
   */
  private boolean matchSpacing()
  {
    return scanMatch(8);
  }
  
  /**
   * Kind 50, the token emitNumberToken reads.
   */
  private boolean matchFormulaOp()
  {
    return scanMatch(50);
  }
  
  /**
   * Returns true only when the next token is none of kinds 5, 6, 7 and 63; scanToken is restored
   * before each alternative so all four test the same token.
   */
  private boolean matchTerminatorA()
  {
    Token choiceStart = this.scanToken;
    if (scanMatch(5))
    {
      this.scanToken = choiceStart;
      if (scanMatch(6))
      {
        this.scanToken = choiceStart;
        if (scanMatch(7))
        {
          this.scanToken = choiceStart;
          if (scanMatch(63)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  private boolean matchDigit()
  {
    return scanMatch(6);
  }
  
  /**
   * Same single-token test as matchTerminatorA.
   */
  private boolean matchTerminatorB()
  {
    Token choiceStart = this.scanToken;
    if (scanMatch(5))
    {
      this.scanToken = choiceStart;
      if (scanMatch(6))
      {
        this.scanToken = choiceStart;
        if (scanMatch(7))
        {
          this.scanToken = choiceStart;
          if (scanMatch(63)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Peeks one token without consuming it: lastToken stays put, the token manager is asked only
   * when the next link is empty, and the kind stays cached in currentKind until consumeToken
   * clears it.
   */
  private int nextKind()
  {
    this.peekedToken = this.lastToken.next;
    if (this.peekedToken == null) {
      this.currentKind = (this.lastToken.next = this.tokenManager.getNextToken()).kind;
    } else {
      this.currentKind = this.peekedToken.kind;
    }
    return this.currentKind;
  }
  
  /**
   * Replays every cached scan that reached past tokenPosition with scanning set, so scanMatch
   * records the kinds each would have accepted. A LookaheadSuccess stops the rest of that slot's
   * list but not the later slots.
   */
  private void runLookaheads()
  {
    this.scanning = true;
    for (int i = 0; i < 5; i++)
    {
      LookaheadNode localLookaheadNode = this.lookaheadNodes[i];
      try
      {
        while (localLookaheadNode != null)
        {
          // Only scans that looked beyond the current position can name kinds expected here.
          if (localLookaheadNode.gen > this.tokenPosition)
          {
            this.scanDistance = localLookaheadNode.arg;
            this.lookaheadLimit = (this.scanToken = localLookaheadNode.first);
            switch (i)
            {
            case 0: 
              matchStatementFull();
              break;
            case 1: 
              matchNumericLookahead();
              break;
            case 2: 
              matchUnit();
              break;
            case 3: 
              matchStatementALookahead();
              break;
            case 4: 
              matchSpecialLookahead();
            }
          }
          localLookaheadNode = localLookaheadNode.next;
        }
      }
      catch (RawFormatParser$LookaheadSuccess localLookaheadSuccess) {}
    }
    this.scanning = false;
  }
  
  /**
   * Maps the relation chars at index 1, and also index 2 when length is not 1, to a code: '='
   * 0, '<>' 1, '<' 2, '>' 3, '<=' 4, '>=' 5. An unlisted char or pair yields 0, the same code as
   * '='.
   */
  private static byte parseRelation(String image, int start, int length)
  {
    int i = 0;
    if (length == 1)
    {
      char c1 = image.charAt(1);
      if (c1 == '=') {
          i = 0;
      } else if (c1 == '>') {
          i = 3;
      } else if (c1 == '<') {
          i = 2;
      }
    }
    else
    {
      char c1 = image.charAt(1);
      char c2 = image.charAt(2);
      if ((c1 == '<') && (c2 == '>')) {
          i = 1;
      } else if ((c1 == '>') && (c2 == '=')) {
          i = 5;
      } else if ((c1 == '<') && (c2 == '=')) {
          i = 4;
      }
    }
    return (byte)i;
  }
  
  /**
   * Closes a run of kind-6 tokens in parseRecordBody: runs of 1, 2 or 3 write opcode 25, 26 or 27,
   * and any other size raises ParseException.
   */
  private void emitBooleanOp(int groupSize)
    throws ParseException
  {
    int i = 0;
    switch (groupSize)
    {
    case 1: 
      i = 25;
      break;
    case 2: 
      i = 26;
      break;
    case 3: 
      i = 27;
      break;
    default: 
      throw new ParseException();
    }
    this.output.writeByte((byte)i);
  }
  
  /**
   * Builds the kind path for the error report; depth is where kind sits in the path. A depth one
   * past the current path extends it, while any other depth closes the current path and restarts
   * at that depth. Depths of 100 or more are dropped because expansionPath holds 100 entries.
   */
  private void recordExpansion(int kind, int depth)
  {
    if (depth >= 100) {
      return;
    }
    if (depth == this.pathLength + 1)
    {
      this.expansionPath[(this.pathLength++)] = kind;
    }
    else
    {
      if (this.pathLength == 0) {
        return;
      }
      this.currentExpansion = new int[this.pathLength];
      for (int i = 0; i < this.pathLength; i++) {
        this.currentExpansion[i] = this.expansionPath[i];
      }
      entries:
      for (Object localObject : this.expansions)
      {
        int[] arrayOfInt = (int[])localObject;
        if (arrayOfInt.length != this.currentExpansion.length) {
          continue;
        }
        for (int i = 0; i < this.currentExpansion.length; i++) {
          if (arrayOfInt[i] != this.currentExpansion[i]) {
            continue entries;
          }
        }
        this.expansions.add(this.currentExpansion);
        break;
      }
      if (depth != 0)
      {
        this.pathLength = depth;
        this.expansionPath[(depth - 1)] = kind;
      }
    }
  }
  
  /**
   * Writes 7 for kind 5, 8 for kind 6 and 9 for every other kind, kinds 7 and 63 included.
   */
  private void emitTokenKind(Token token)
  {
    int i = token.kind == 5 ? 7 : token.kind == 6 ? 8 : 9;
    this.output.writeByte((byte)i);
  }
  
  /**
   * Parses length chars starting at start as a double after CharUtils.normalize. The first
   * '*' becomes 'e', the char right after it is dropped, the rest shifts left one place, and the
   * freed last slot becomes a space, which Double.parseDouble ignores. Example, for chars that
   * normalize to themselves: 2, *, c, 3 (with c any char) become "2e3 " and parse to 2000.0. Text
   * Double.parseDouble cannot read raises NumberFormatException, not ParseException.
   */
  private static double parseExponent(String image, int start, int length)
  {
    int i = 0;
    char[] arrayOfChar = new char[length];
    image.getChars(start, start + length, arrayOfChar, 0);
    while (i < length)
    {
      // Chars before the first '*' are normalized in place; without any '*', every char is just
      // normalized.
      arrayOfChar[i] = CharUtils.normalize(arrayOfChar[i]);
      if (arrayOfChar[i] == '*')
      {
        arrayOfChar[i] = 'e';
        // i += 2 skips the char after '*', and each later char moves one slot left.
        for (i += 2; i < length; i++) {
          arrayOfChar[(i - 1)] = CharUtils.normalize(arrayOfChar[i]);
        }
        // The last slot would otherwise still hold the char already copied one slot left.
        arrayOfChar[(length - 1)] = ' ';
        break;
      }
      i++;
    }
    return Double.parseDouble(new String(arrayOfChar));
  }
  
  /**
   * Opcode 10 marks the end of a block's leading part; written where a kind-14 special is met.
   */
  private void emitEnd()
  {
    this.output.writeByte((byte)10);
  }
  
  /**
   * Caches one finished scan in the given slot. Live nodes, whose reach is beyond tokenPosition,
   * are skipped; the first stale node is reused, and a new node is appended only when every node
   * in the list is live.
   */
  private void pushLookaheadEntry(int slot, int maxTokens)
  {
    LookaheadNode localLookaheadNode = this.lookaheadNodes[slot];
    while (localLookaheadNode.gen > this.tokenPosition)
    {
      if (localLookaheadNode.next == null)
      {
        localLookaheadNode.next = new LookaheadNode();
        localLookaheadNode = localLookaheadNode.next;
        break;
      }
      localLookaheadNode = localLookaheadNode.next;
    }
    // gen is the last token position this lookahead reached. With maxTokens = Integer.MAX_VALUE
    // the sum overflows, but the wraparound cancels when scanDistance is subtracted. Example: a
    // scan that used 3 tokens leaves scanDistance at MAX_VALUE - 3, so gen = tokenPosition + 3.
    localLookaheadNode.gen = (this.tokenPosition + maxTokens - this.scanDistance);
    localLookaheadNode.first = this.lastToken;
    localLookaheadNode.arg = maxTokens;
  }
  
  /**
   * Used for the first kind-6 token of each run in parseRecordBody. Reverses the token's special
   * chain, then walks from the head along next links, emitting each special but kind 14; raises
   * ParseException unless the walk visited a special and ended on kind 14.
   */
  private void emitTokenWithSpecials(Token token)
    throws ParseException
  {
    reverseSpecials(token);
    Token special = token.specialToken;
    Token lastSpecial = null;
    while (special != null)
    {
      if (special.kind != 14) {
        emitSpecialToken(special);
      }
      Token following = special.next;
      lastSpecial = special;
      special = following;
    }
    if ((lastSpecial == null) || (lastSpecial.kind != 14)) {
      throw new ParseException();
    }
  }
  
  /**
   * Slot-0 scan from lastToken with an unlimited budget; returns true when matchStatementFull
   * fits, which selects the first branch of parse(). The finally block caches the scan even when
   * LookaheadSuccess ends it.
   */
  private boolean checkStatementLookahead(int maxTokens)
  {
    boolean bool = true;
    this.scanDistance = Integer.MAX_VALUE;
    this.lookaheadLimit = (this.scanToken = this.lastToken);
    try
    {
      if (matchStatementFull()) {
        bool = false;
      }
      return bool;
    }
    catch (RawFormatParser$LookaheadSuccess localLookaheadSuccess)
    {
      return bool;
    }
    finally
    {
      pushLookaheadEntry(0, Integer.MAX_VALUE);
    }
  }
  
  /**
   * Peeks past any kind-35 and kind-9 tokens and returns the first other token without consuming
   * anything; an exception while peeking ends the search with null.
   */
  private Token getNextNonSpaceToken()
  {
    int i = 1;
    for (;;)
    {
      int j = i + 1;
      Token peeked;
      try
      {
        peeked = peekToken(i);
        if (peeked != null)
        {
          if ((peeked.kind != 35) && (peeked.kind != 9)) {
            return peeked;
          }
          i = j;
          continue;
        }
      }
      catch (Exception localException)
      {
        peeked = null;
      }
      return peeked;
    }
  }
  
  /**
   * Reverses the token's chain, then walks it along specialToken links emitting each special; a
   * kind-11 special raises ParseException.
   */
  private void emitSpecialsStrict(Token token)
    throws ParseException
  {
    reverseSpecials(token);
    Object localObject = token.specialToken;
    while (localObject != null)
    {
      if (((Token)localObject).kind == 11) {
        throw new ParseException();
      }
      emitSpecialToken((Token)localObject);
      localObject = ((Token)localObject).specialToken;
    }
  }
  
  /**
   * Slot-1 scan: true when matchGroup fits, meaning one of the three block shapes of
   * parseFormatBody starts here; with the unlimited budget a thrown LookaheadSuccess also counts
   * as a fit.
   */
  private boolean isNotYLookahead(int maxTokens)
  {
    this.scanDistance = Integer.MAX_VALUE;
    this.lookaheadLimit = (this.scanToken = this.lastToken);
    try
    {
      return !matchNumericLookahead();
    }
    catch (RawFormatParser$LookaheadSuccess localLookaheadSuccess)
    {
      return true;
    }
    finally
    {
      pushLookaheadEntry(1, Integer.MAX_VALUE);
    }
  }
  
  /**
   * Runs before a separator or the end token is consumed: its specials go into the section just
   * finished and are cleared so they are not emitted twice. Each call counts one section in
   * consumedCount.
   */
  private void emitPendingSpecials()
  {
    Token next = peekToken(1);
    if (next != null)
    {
      emitSpecialTokens(next);
      next.specialToken = null;
    }
    this.consumedCount = ((byte)(this.consumedCount + 1));
  }
  
  /**
   * Reverses the token's chain, then emits each special from its head along next links. Callers
   * that may reach the same token again set specialToken to null afterwards.
   */
  private void emitSpecialTokens(Token token)
  {
    reverseSpecials(token);
    Object localObject = token.specialToken;
    while (localObject != null)
    {
      emitSpecialToken((Token)localObject);
      localObject = ((Token)localObject).next;
    }
  }
  
  /**
   * Slot-2 scan with matchUnit; true when one or more record field tokens follow, which sends
   * parseFormatBody to parseRecordBody.
   */
  private boolean matchesCharTail(int maxTokens)
  {
    boolean bool = true;
    this.scanDistance = Integer.MAX_VALUE;
    this.lookaheadLimit = (this.scanToken = this.lastToken);
    try
    {
      if (matchUnit()) {
        bool = false;
      }
      return bool;
    }
    catch (RawFormatParser$LookaheadSuccess localLookaheadSuccess)
    {
      return bool;
    }
    finally
    {
      pushLookaheadEntry(2, Integer.MAX_VALUE);
    }
  }
  
  /**
   * Writes opcode 6, a relation code and a double taken from a kind-50 token. A third char of '>'
   * or '=' means a two-char relation and the number starts one char later; either way the image's
   * last char is left out. Example: "[>=10]" has '=' at index 2, the pair gives 5, and
   * parseExponent reads "10", so 6, 5 and 10.0 are written.
   */
  private void emitNumberToken()
    throws ParseException
  {
    Token number = consumeToken(50);
    String str = number.image;
    byte b1 = 0;
    double d1 = 0.0D;
    char c = str.charAt(2);
    if ((c == '>') || (c == '=')) {
      b1 = parseRelation(str, 1, 2);
      d1 = parseExponent(str, 3, str.length() - 4);
    } else {
      b1 = parseRelation(str, 1, 1);
      d1 = parseExponent(str, 2, str.length() - 3);
    }
    this.output.writeByte((byte)6);
    this.output.writeByte(b1);
    this.output.writeDouble(d1);
    // Specials on the number token follow the number and are cleared so nothing emits them again.
    if (number.specialToken != null)
    {
      emitSpecialTokens(number);
      number.specialToken = null;
    }
  }
  
  /**
   * Turns one special token into bytecode. Kinds 40 to 47 map to eight fixed AWT colours, written
   * as opcode 40 plus the packed int, one colour per section. Kinds 65, 67, 73, 16, 22 and 21 have
   * their own opcodes; kinds 69, 15 and all others write one char through emitCharToken.
   * ParseException is checked and undeclared here, so the catch rethrows it through sneakyThrow.
   */
  private void emitSpecialToken(Token token)
  {
    try
    {
      int i = token.kind;
      if ((i == 40) || (i == 41) || (i == 42) || (i == 43) || (i == 44) || (i == 45) || (i == 46) || (i == 47))
      {
        if (this.seenColor) {
          throw new ParseException();
        }
        this.seenColor = true;
        this.output.writeByte((byte)40);
        Color localColor;
        switch (i)
        {
        case 40: 
          localColor = Color.black;
          break;
        case 41: 
          localColor = Color.blue;
          break;
        case 42: 
          localColor = Color.cyan;
          break;
        case 43: 
          localColor = Color.green;
          break;
        case 44: 
          localColor = Color.magenta;
          break;
        case 45: 
          localColor = Color.red;
          break;
        case 46: 
          localColor = Color.white;
          break;
        case 47: 
          localColor = Color.yellow;
          break;
        default: 
          localColor = Color.black;
        }
        // Color.getRGB packs alpha, red, green and blue into one int; these preset colours are
        // opaque, so the top byte is 0xFF.
        int j = localColor.getRGB();
        this.output.writeInt(j);
        return;
      }
      if ((i == 69) || (i == 15))
      {
        emitCharToken(token);
        return;
      }
      if (i == 65)
      {
        this.output.writeByte((byte)41);
        this.output.writeChar(token.image.charAt(0));
        return;
      }
      if (i == 67)
      {
        this.output.writeByte((byte)42);
        this.output.writeChar(token.image.charAt(0));
        return;
      }
      if (i == 73)
      {
        this.output.writeByte((byte)43);
        this.output.writeString(token.image);
        return;
      }
      if (i == 16)
      {
        this.output.writeByte((byte)44);
        String str = token.image;
        // Kind 16: the image's first and last chars are dropped before it is written.
        this.output.writeString(str.substring(1, str.length() - 1));
        return;
      }
      if (i == 22)
      {
        this.output.writeByte((byte)45);
        String str = token.image;
        // 45 is the char code of '-', searched from index 1. Example: "[$AB-CD]" has '-' at 4, so
        // this writes 45, the count 2, chars 'A' and 'B', then "CD". Without a '-', the count is 0
        // and chars from index 2 up to the last are written.
        int j = str.indexOf(45, 1);
        if (j == -1)
        {
          this.output.writeByte((byte)0);
          this.output.writeString(str.substring(2, str.length() - 1));
        }
        else
        {
          this.output.writeByte((byte)(j - 2));
          for (int k = 2; k < j; k++) {
            this.output.writeChar(str.charAt(k));
          }
          this.output.writeString(str.substring(j + 1, str.length() - 1));
        }
        return;
      }
      if (i == 21)
      {
        // Kind 21: the image is parsed as a decimal int and cast to a byte, which keeps its low
        // eight bits; a non-numeric image raises NumberFormatException through the catch.
        this.output.writeByte((byte)47);int j = Integer.parseInt(token.image);
        this.output.writeByte((byte)j);
        return;
      }
      emitCharToken(token);
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }
  
  /**
   * Same scheme with matchStatementALookahead in slot 3. Returns true when it matches.
   */
  private boolean matchesBlock(int maxTokens)
  {
    boolean bool = true;
    this.scanDistance = Integer.MAX_VALUE;
    this.lookaheadLimit = (this.scanToken = this.lastToken);
    try
    {
      if (matchStatementALookahead()) {
        bool = false;
      }
      return bool;
    }
    catch (RawFormatParser$LookaheadSuccess localLookaheadSuccess)
    {
      return bool;
    }
    finally
    {
      pushLookaheadEntry(3, Integer.MAX_VALUE);
    }
  }
  
  /**
   * Parses one section and writes its bytecode. A kind-3 token becomes a tail via parseTail.
   * Otherwise the slot-1 scan decides whether a block follows: slot 3 then selects the opcode-3
   * block, slot 4 the opcode-4 block, and a run starting with kind 5, 6, 7, 8 or 63 goes to
   * parseFormatRecord. Without a block, field tokens go to parseRecordBody and kind 2 to
   * parseHeader.
   */
  private void parseFormatBody()
    throws ParseException
  {
    byte b = 1;
    this.seenColor = false;
    int token = this.currentKind == -1 ? nextKind() : this.currentKind;
    switch (token)
    {
    case 2: 
    case 3: 
    case 5: 
    case 6: 
    case 7: 
    case 8: 
    case 9: 
    case 23: 
    case 24: 
    case 25: 
    case 26: 
    case 27: 
    case 28: 
    case 29: 
    case 30: 
    case 31: 
    case 32: 
    case 33: 
    case 34: 
    case 35: 
    case 36: 
    case 37: 
    case 38: 
    case 63: 
      token = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (token)
      {
      case 3: 
        parseTail();
        break;
      default: 
        // Marking choice point 9 lets a failure below report its first set.
        this.errorMarks[9] = this.tokenPosition;
        if (isNotYLookahead(Integer.MAX_VALUE))
        {
          if (matchesBlock(Integer.MAX_VALUE))
          {
            // Opcode 3 is followed by four placeholder bytes at k: flags and the leading, trailing
            // and tail counts, patched once the block ends.
            this.output.writeByte((byte)3);int k = this.output.position;
            this.output.writeByte((byte)0);
            this.output.writeByte((byte)0);
            this.output.writeByte((byte)0);
            this.output.writeByte((byte)0);
            this.leadingCount = 0;this.trailingCount = 0;this.tailCount = 0;this.hasLeadingSpace = false;this.reverseFlag = false;this.isExponentForm = false;int m = 1;
            for (;;)
            {
              Token matched;
              token = this.currentKind == -1 ? nextKind() : this.currentKind;
              switch (token)
              {
              case 5: 
                matched = consumeToken(5);
                break;
              case 6: 
                matched = consumeToken(6);
                break;
              case 7: 
                matched = consumeToken(7);
                break;
              case 63: 
                matched = consumeToken(63);
                break;
              default: 
                this.errorMarks[19] = this.tokenPosition;
                consumeToken(-1);
                throw new ParseException();
              }
              // The chain is reversed once here before its specials are walked; see
              // reverseSpecials.
              reverseSpecials(matched);
              if (m != 0)
              {
                for (Token special = matched.specialToken; special != null; special = special.specialToken)
                {
                  token = special.kind;
                  if (token == 11)
                  {
                    if (m != 0) {
                      this.hasLeadingSpace = true;
                    }
                  }
                  else if (token == 14)
                  {
                    // A kind-14 special ends the leading part: opcode 10 is written and this token
                    // and all later ones count as trailing.
                    emitEnd();m = 0;
                  }
                  else
                  {
                    emitSpecialToken(special);
                  }
                }
                // Kind-63 tokens are written as plain chars and are not counted.
                if (matched.kind == 63)
                {
                  emitCharToken(matched);
                }
                else
                {
                  if (m != 0)
                  {
                    // Opcodes 100 and 101 precede only the first counted leading and trailing
                    // token.
                    if (this.leadingCount == 0) {
                      this.output.writeByte((byte)100);
                    }
                    this.leadingCount += 1;
                  }
                  else
                  {
                    if (this.trailingCount == 0) {
                      this.output.writeByte((byte)101);
                    }
                    this.trailingCount += 1;
                  }
                  emitTokenKind(matched);
                }
              }
              else
              {
                // Once the leading part has ended, kind-11 specials are dropped.
                for (Token special = matched.specialToken; special != null; special = special.specialToken) {
                  if (special.kind != 11) {
                    emitSpecialToken(special);
                  }
                }
                if (matched.kind == 63)
                {
                  emitCharToken(matched);
                }
                else
                {
                  if (this.trailingCount == 0) {
                    this.output.writeByte((byte)101);
                  }
                  emitTokenKind(matched);
                  this.trailingCount += 1;
                }
              }
              token = this.currentKind == -1 ? nextKind() : this.currentKind;
              switch (token)
              {
              case 5: 
              case 6: 
              case 7: 
              case 63: 
                continue;
              default: 
                break;
              }
              this.errorMarks[20] = this.tokenPosition;
              // The run must end with a kind-10 token; any other kind makes consumeToken raise
              // ParseException.
              Token splitter = consumeToken(10);
              if (m != 0)
              {
                // A kind-14 special on the splitter also ends the leading part, but only while it
                // is still open.
                Token splitterSpecial = splitter.specialToken;
                if ((splitterSpecial != null) && (splitterSpecial.kind == 14)) {
                  emitEnd();
                }
              }
              this.output.writeByte((byte)11);
              // Only an image of exactly "E" sets exponent form.
              if (splitter.image.equals("E")) {
                this.isExponentForm = true;
              } else {
                this.isExponentForm = false;
              }
              // The token after the splitter must carry specials whose first is kind 13, setting
              // reverseFlag, or kind 12, clearing it; otherwise ParseException. This chain is read
              // as linked, not reversed, then cleared so the tail loop neither reverses nor emits
              // it again.
              Token next = peekToken(1);
              Token firstSpecial = next.specialToken;
              if (firstSpecial == null) {
                throw new ParseException();
              }
              token = firstSpecial.kind;
              if (token == 13)
              {
                this.reverseFlag = true;
              }
              else
              {
                if (token != 12) {
                  throw new ParseException();
                }
                this.reverseFlag = false;
              }
              for (Token special = firstSpecial.specialToken; special != null; special = special.specialToken) {
                if (special.kind != 11) {
                  emitSpecialToken(special);
                }
              }
              next.specialToken = null;
              for (;;)
              {
                Token tailMatched;
                token = this.currentKind == -1 ? nextKind() : this.currentKind;
                switch (token)
                {
                case 5: 
                  tailMatched = consumeToken(5);
                  break;
                case 6: 
                  tailMatched = consumeToken(6);
                  break;
                case 7: 
                  tailMatched = consumeToken(7);
                  break;
                case 63: 
                  tailMatched = consumeToken(63);
                  break;
                default: 
                  this.errorMarks[21] = this.tokenPosition;
                  consumeToken(-1);
                  throw new ParseException();
                }
                reverseSpecials(tailMatched);
                for (Token special = tailMatched.specialToken; special != null; special = special.specialToken) {
                  if (special.kind != 11) {
                    emitSpecialToken(special);
                  }
                }
                if (tailMatched.kind == 63)
                {
                  emitCharToken(tailMatched);
                }
                else
                {
                  // Opcode 102 precedes the first counted tail token.
                  if (this.tailCount == 0) {
                    this.output.writeByte((byte)102);
                  }
                  this.tailCount += 1;emitTokenKind(tailMatched);
                }
                token = this.currentKind == -1 ? nextKind() : this.currentKind;
                switch (token)
                {
                case 5: 
                case 6: 
                case 7: 
                case 63: 
                  continue;
                default: 
                  break;
                }
                this.errorMarks[22] = this.tokenPosition;
                // Seek back to k, write the real flags and counts, then return to the end. The
                // flag byte starts at 1 and drops to 0 without hasLeadingSpace, then ORs 2 for
                // reverseFlag and 4 for exponent form; leading space plus exponent form gives 1 |
                // 4 = 5. Counts are cast to bytes, keeping their low eight bits.
                int n = this.output.position;this.output.position = k;
                if (!this.hasLeadingSpace) {
                  b = 0;
                }
                if (this.reverseFlag) {
                  b = (byte)(b | 0x2);
                }
                if (this.isExponentForm) {
                  b = (byte)(b | 0x4);
                }
                this.output.writeByte(b);
                this.output.writeByte((byte)this.leadingCount);
                this.output.writeByte((byte)this.trailingCount);
                this.output.writeByte((byte)this.tailCount);
                this.output.position = n;
                return;
              }
            }
          }
          // Slot-4 scan: a leading run, a kind-9 counter and a tail, the shape parsed below.
          if (matchesTrailer(Integer.MAX_VALUE))
          {
            // Opcode 4 gets six placeholder bytes at i1: flags, three counts and a short for
            // repeatCount.
            this.output.writeByte((byte)4);int i1 = this.output.position;
            this.output.writeByte((byte)0);
            this.output.writeByte((byte)0);
            this.output.writeByte((byte)0);
            this.output.writeByte((byte)0);
            this.output.writeShort((short)0);
            this.leadingCount = 0;this.trailingCount = 0;this.tailCount = 0;this.keywordSeen = false;this.hasLeadingSpace = false;this.isRepeating = true;int m = 1;int n = 0;
            for (;;)
            {
              Token matched;
              token = this.currentKind == -1 ? nextKind() : this.currentKind;
              switch (token)
              {
              case 5: 
                matched = consumeToken(5);
                break;
              case 6: 
                matched = consumeToken(6);
                break;
              case 7: 
                matched = consumeToken(7);
                break;
              case 63: 
                matched = consumeToken(63);
                break;
              default: 
                this.errorMarks[29] = this.tokenPosition;
                consumeToken(-1);
                throw new ParseException();
              }
              reverseSpecials(matched);
              if (m != 0)
              {
                for (Token special = matched.specialToken; special != null; special = special.specialToken)
                {
                  token = special.kind;
                  if (token == 11)
                  {
                    if (m != 0) {
                      this.hasLeadingSpace = true;
                    }
                  }
                  else if ((token != 15) && ((token != 69) || (CharUtils.normalize(special.image.charAt(0)) != ' ')))
                  {
                    // Other specials are emitted and leave the part unchanged; a kind-15 special,
                    // or a kind-69 one whose first char normalizes to a space, takes the branch
                    // below, which also ends the leading part.
                    emitSpecialToken(special);
                  }
                  else
                  {
                    emitSpecialToken(special);m = 0;
                  }
                }
                if (matched.kind == 63)
                {
                  emitCharToken(matched);
                }
                else
                {
                  if (m != 0)
                  {
                    if (this.leadingCount == 0)
                    {
                      // n keeps the position of the opcode-100 byte so it can be rewritten if no
                      // trailing part appears.
                      n = this.output.position;
                      this.output.writeByte((byte)100);
                    }
                    this.leadingCount += 1;
                  }
                  else
                  {
                    if (this.trailingCount == 0) {
                      this.output.writeByte((byte)103);
                    }
                    this.trailingCount += 1;
                  }
                  emitTokenKind(matched);
                }
              }
              else
              {
                for (Token special = matched.specialToken; special != null; special = special.specialToken)
                {
                  // In the trailing part a kind-11 special is an error instead of being skipped.
                  if (special.kind == 11) {
                    throw new ParseException();
                  }
                  emitSpecialToken(special);
                }
                if (matched.kind == 63)
                {
                  emitCharToken(matched);
                }
                else
                {
                  if (this.trailingCount == 0) {
                    this.output.writeByte((byte)103);
                  }
                  emitTokenKind(matched);
                  this.trailingCount += 1;
                }
              }
              token = this.currentKind == -1 ? nextKind() : this.currentKind;
              switch (token)
              {
              case 5: 
              case 6: 
              case 7: 
              case 63: 
                continue;
              default: 
                break;
              }
              this.errorMarks[30] = this.tokenPosition;
              // With no trailing tokens, all counted tokens are reclassified as trailing: the
              // count moves over and the opcode-100 byte at n becomes 103. Example: leading 3 and
              // trailing 0 become leading 0 and trailing 3.
              if (this.trailingCount == 0)
              {
                this.trailingCount = this.leadingCount;
                this.leadingCount = 0;
                int i2 = this.output.position;this.output.position = n;
                this.output.writeByte((byte)103);
                this.output.position = i2;
              }
              // The kind-9 counter is required here and writes opcode 12.
              parseCounter();
              
              StringBuffer localStringBuffer = new StringBuffer(3);
              
              // The tail either starts with kind 5, 6 or 7, giving a counted run, or with kind 63,
              // giving a run whose images form repeatCount.
              token = this.currentKind == -1 ? nextKind() : this.currentKind;
              switch (token)
              {
              case 5: 
              case 6: 
              case 7: 
              {
                Token tailMatched;
                token = this.currentKind == -1 ? nextKind() : this.currentKind;
                switch (token)
                {
                case 5: 
                  tailMatched = consumeToken(5);
                  break;
                case 6: 
                  tailMatched = consumeToken(6);
                  break;
                case 7: 
                  tailMatched = consumeToken(7);
                  break;
                default: 
                  this.errorMarks[25] = this.tokenPosition;
                  consumeToken(-1);
                  throw new ParseException();
                }
                // Tail specials may not include kind 11.
                emitSpecialsStrict(tailMatched);
                if (this.tailCount == 0) {
                  this.output.writeByte((byte)104);
                }
                tailLoop:
                for (;;)
                {
                  // Every tail token, kind 63 included, is counted and written through
                  // emitTokenKind; the loop stops at the first kind outside 5, 6, 7 and 63.
                  this.tailCount += 1;emitTokenKind(tailMatched);
                  token = this.currentKind == -1 ? nextKind() : this.currentKind;
                  switch (token)
                  {
                  case 5: 
                  case 6: 
                  case 7: 
                  case 63: 
                    token = this.currentKind == -1 ? nextKind() : this.currentKind;
                    switch (token)
                    {
                    case 5: 
                      tailMatched = consumeToken(5);
                      break;
                    case 6: 
                      tailMatched = consumeToken(6);
                      break;
                    case 7: 
                      tailMatched = consumeToken(7);
                      break;
                    case 63: 
                      tailMatched = consumeToken(63);
                      break;
                    default: 
                      this.errorMarks[27] = this.tokenPosition;
                      consumeToken(-1);
                      throw new ParseException();
                    }
                    emitSpecialsStrict(tailMatched);
                    break;
                  default: 
                    this.errorMarks[26] = this.tokenPosition;
                    this.isRepeating = true;
                    break tailLoop;
                  }
                }
                break;
              }
              case 63: 
              {
                Token tailMatched = consumeToken(63);
                emitSpecialsStrict(tailMatched);
                if (this.tailCount == 0) {
                  this.output.writeByte((byte)104);
                }
                // Each token of this run writes opcode 9 and appends its image. Example: images 1
                // and 2 give the text 12 and repeatCount 12; text that is not an int raises
                // NumberFormatException.
                this.output.writeByte((byte)9);
                localStringBuffer.append(tailMatched.image);
                this.tailCount += 1;
                digitLoop:
                for (;;)
                {
                  token = this.currentKind == -1 ? nextKind() : this.currentKind;
                  switch (token)
                  {
                  case 6: 
                  case 63: 
                    token = this.currentKind == -1 ? nextKind() : this.currentKind;
                    switch (token)
                    {
                    case 6: 
                      tailMatched = consumeToken(6);
                      break;
                    case 63: 
                      tailMatched = consumeToken(63);
                      break;
                    default: 
                      this.errorMarks[24] = this.tokenPosition;
                      consumeToken(-1);
                      throw new ParseException();
                    }
                    emitSpecialsStrict(tailMatched);
                    this.output.writeByte((byte)9);
                    localStringBuffer.append(tailMatched.image);
                    this.tailCount += 1;
                    break;
                  default: 
                    this.errorMarks[23] = this.tokenPosition;
                    this.isRepeating = false;
                    this.repeatCount = Integer.parseInt(localStringBuffer.toString());
                    break digitLoop;
                  }
                }
                break;
              }
              default: 
                this.errorMarks[28] = this.tokenPosition;
                consumeToken(-1);
                throw new ParseException();
              }
              // Patch the placeholders at i1: bit 0 from keywordSeen, cleared when this block
              // began, bit 1 from hasLeadingSpace, bit 2 from isRepeating, then three counts and
              // repeatCount as a short.
              int i3 = this.output.position;
              this.output.position = i1;
              if (!this.keywordSeen) {
                b = 0;
              }
              if (this.hasLeadingSpace) {
                b = (byte)(b | 0x2);
              }
              if (this.isRepeating) {
                b = (byte)(b | 0x4);
              }
              this.output.writeByte(b);
              this.output.writeByte((byte)this.leadingCount);
              this.output.writeByte((byte)this.trailingCount);
              this.output.writeByte((byte)this.tailCount);
              this.output.writeShort((short)this.repeatCount);
              this.output.position = i3;
              return;
            }
          }
          // Neither block shape fits: a run starting with kind 5, 6, 7, 8 or 63 becomes a record,
          // anything else fails.
          token = this.currentKind == -1 ? nextKind() : this.currentKind;
          switch (token)
          {
          case 5: 
          case 6: 
          case 7: 
          case 8: 
          case 63: 
            parseFormatRecord();
            return;
          default: 
            this.errorMarks[14] = this.tokenPosition;
            consumeToken(-1);
            throw new ParseException();
          }
        }
        // No block begins here, so a run of field tokens is tried next.
        if (matchesCharTail(Integer.MAX_VALUE))
        {
          parseRecordBody();
          break;
        }
        token = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (token)
        {
        case 2: 
          parseHeader();
          break;
        default: 
          this.errorMarks[10] = this.tokenPosition;
          consumeToken(-1);
          throw new ParseException();
        }
      }
      break;
    default: 
      // A first kind outside the list, a kind-4 separator for instance, leaves this section
      // without bytecode; the mark lets a later failure list the kinds accepted here.
      this.errorMarks[11] = this.tokenPosition;
    }
  }
  
  /**
   * Opcode 39 followed by the image's first char; further chars of a longer image are not written.
   */
  private void emitCharToken(Token token)
  {
    this.output.writeByte((byte)39);
    this.output.writeChar(token.image.charAt(0));
  }
  
  /**
   * Slot-4 scan with matchRecordBody; true when the opcode-4 block shape follows.
   */
  private boolean matchesTrailer(int maxTokens)
  {
    boolean bool = true;
    this.scanDistance = Integer.MAX_VALUE;
    this.lookaheadLimit = (this.scanToken = this.lastToken);
    try
    {
      if (matchSpecialLookahead()) {
        bool = false;
      }
      return bool;
    }
    catch (RawFormatParser$LookaheadSuccess localLookaheadSuccess)
    {
      return bool;
    }
    finally
    {
      pushLookaheadEntry(4, Integer.MAX_VALUE);
    }
  }
  
  /**
   * Consumes the next token if it has the given kind. On a mismatch, lastToken is restored and a
   * ParseException lists every kind expected here: that kind itself plus the first sets of each
   * choice point whose errorMarks entry equals the current tokenPosition.
   */
  private Token consumeToken(int kind)
    throws ParseException
  {
    int i = 0;
    Token previous = this.lastToken;
    if (previous.next != null) {
      this.lastToken = this.lastToken.next;
    } else {
      this.lastToken = (this.lastToken.next = this.tokenManager.getNextToken());
    }
    // The cached peek belonged to the old position.
    this.currentKind = -1;
    if (this.lastToken.kind == kind)
    {
      this.tokenPosition += 1;
      // Once every 101 matches, cached scans that ended before the current position drop their
      // first-token reference, so consumed tokens are no longer held by them.
      if (++this.sinceReset > 100)
      {
        this.sinceReset = 0;
        for (; i < this.lookaheadNodes.length; i++) {
          for (LookaheadNode localLookaheadNode = this.lookaheadNodes[i]; localLookaheadNode != null; localLookaheadNode = localLookaheadNode.next) {
            if (localLookaheadNode.gen < this.tokenPosition) {
              localLookaheadNode.first = null;
            }
          }
        }
      }
      return this.lastToken;
    }
    // On a mismatch lastToken is put back, so the offending token stays unconsumed for the report.
    this.lastToken = previous;
    this.expectedKind = kind;
    this.expansions.clear();
    // One flag per token kind 0 to 73; the kind asked for is marked first.
    boolean[] arrayOfBoolean = new boolean[74];
    if (this.expectedKind >= 0)
    {
      arrayOfBoolean[this.expectedKind] = true;this.expectedKind = -1;
    }
    for (int j = 0; j < 36; j++) {
      if (this.errorMarks[j] == this.tokenPosition) {
        for (int k = 0; k < 32; k++)
        {
          if ((firstSetA[j] & 1 << k) != 0) {
            arrayOfBoolean[k] = true;
          }
          if ((firstSetB[j] & 1 << k) != 0) {
            arrayOfBoolean[(k + 32)] = true;
          }
          if ((firstSetC[j] & 1 << k) != 0) {
            arrayOfBoolean[(k + 64)] = true;
          }
        }
      }
    }
    for (int j = 0; j < 74; j++) {
      if (arrayOfBoolean[j])
      {
        this.currentExpansion = new int[1];
        this.currentExpansion[0] = j;
        this.expansions.add(this.currentExpansion);
      }
    }
    this.pathLength = 0;
    // Replays cached scans so kinds a lookahead would have accepted are added as longer paths.
    runLookaheads();
    // Depth 0 flushes the path still being built.
    recordExpansion(0, 0);
    int[][] arrayOfInt = new int[this.expansions.size()][];
    for (int j = 0; j < this.expansions.size(); j++) {
      arrayOfInt[j] = ((int[])this.expansions.get(j));
    }
    throw new ParseException(this.lastToken, arrayOfInt, tokenImage);
  }
  
  /**
   * Parses the optional fourth section: kind 2 goes to parseHeader, kind 3 to parseTail, and any
   * other kind writes nothing and leaves the token for the caller. The colour allowance is reset
   * as for other sections.
   */
  private void parseSeparator()
    throws ParseException
  {
    this.seenColor = false;
    int i = this.currentKind == -1 ? nextKind() : this.currentKind;
    switch (i)
    {
    case 2: 
    case 3: 
      i = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (i)
      {
      case 2: 
        parseHeader();
        break;
      case 3: 
        parseTail();
        break;
      default: 
        this.errorMarks[12] = this.tokenPosition;
        consumeToken(-1);
        throw new ParseException();
      }
      break;
    default: 
      this.errorMarks[13] = this.tokenPosition;
    }
  }
  
  /**
   * Reverses, in place, the specialToken chain hanging from token. A second call restores the
   * original order, so a token's chain must be reversed exactly once before it is read. Several
   * callers set specialToken to null after emitting so the chain is neither emitted nor reversed
   * again.
   */
  private static void reverseSpecials(Token token)
  {
    Token special = token.specialToken;Token reversed = null;
    while (special != null)
    {
      Token following = special.specialToken;
      special.specialToken = reversed;reversed = special;special = following;
    }
    token.specialToken = reversed;
  }
  
  /**
   * Consumes a kind-2 token, writes its specials then opcode 1, and sets hasEnded, which becomes
   * bit 1 of the header flags.
   */
  private void parseHeader()
    throws ParseException
  {
    Token matched = consumeToken(2);
    emitSpecialTokens(matched);
    this.output.writeByte((byte)1);
    this.hasEnded = true;
  }
  
  /**
   * Advances the scan by one token and returns true when that token lacks the given kind.
   * Every match helper below therefore returns false on a match and true on a failure. At
   * lookaheadLimit the list is extended from the token manager and scanDistance counts down once
   * per new token.
   */
  private boolean scanMatch(int kind)
  {
    boolean bool = false;
    if (this.scanToken == this.lookaheadLimit)
    {
      this.scanDistance -= 1;
      if (this.scanToken.next == null)
      {
        Token previous = this.scanToken;
        Token fetched = this.tokenManager.getNextToken();
        previous.next = fetched;
        this.scanToken = fetched;
        this.lookaheadLimit = fetched;
      }
      else
      {
        this.lookaheadLimit = (this.scanToken = this.scanToken.next);
      }
    }
    else
    {
      this.scanToken = this.scanToken.next;
    }
    // During error replay, the distance from lastToken to scanToken becomes the depth at which
    // kind is recorded; a scanToken not reachable from lastToken records nothing.
    if (this.scanning)
    {
      int i = 0;
      Token token = this.lastToken;
      while (token != null)
      {
        if (token == this.scanToken) {
          break;
        }
        i++;
        
        token = token.next;
      }
      if (token != null) {
        recordExpansion(kind, i);
      }
    }
    if (this.scanToken.kind != kind)
    {
      bool = true;
    }
    else if ((this.scanDistance == 0) && (this.scanToken == this.lookaheadLimit))
    {
      throw this.lookaheadSuccess;
    }
    return bool;
  }
  
  /**
   * Returns the token distance places after lastToken without consuming it, reading and linking
   * new tokens as needed. peekToken(1) is the token whose kind nextKind reports.
   */
  private Token peekToken(int distance)
  {
    Token token = this.lastToken;
    for (int i = 0; i < distance; i++) {
      if (token.next != null) {
        token = token.next;
      } else {
        token = token.next = this.tokenManager.getNextToken();
      }
    }
    return token;
  }
  
  /**
   * Consumes a kind-3 token, writes its specials, then opcode 0.
   */
  private void parseTail()
    throws ParseException
  {
    Token matched = consumeToken(3);
    emitSpecialTokens(matched);
    this.output.writeByte((byte)0);
  }
  
  /**
   * Writes opcode 2 with four placeholder bytes, then an optional kind-8 keyword, a run of kinds
   * 5, 6, 7 or 63 split into leading and trailing parts by a kind-14 special, and another optional
   * keyword. The placeholders become flags, a count of kind-11 specials after the run, and the two
   * counts.
   */
  private void parseFormatRecord()
    throws ParseException
  {
    byte b = 1;
    this.output.writeByte((byte)2);int i = this.output.position;
    this.output.writeByte((byte)0);
    this.output.writeByte((byte)0);
    this.output.writeByte((byte)0);
    this.output.writeByte((byte)0);
    this.leadingCount = 0;this.trailingCount = 0;this.keywordSeen = false;this.hasLeadingSpace = false;int j = 1;int k = this.currentKind == -1 ? nextKind() : this.currentKind;
    switch (k)
    {
    case 8: 
      parseKeyword();
      break;
    default: 
      this.errorMarks[15] = this.tokenPosition;
    }
    for (;;)
    {
      Token matched;
      k = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (k)
      {
      case 5: 
        matched = consumeToken(5);
        break;
      case 6: 
        matched = consumeToken(6);
        break;
      case 7: 
        matched = consumeToken(7);
        break;
      case 63: 
        matched = consumeToken(63);
        break;
      default: 
        this.errorMarks[16] = this.tokenPosition;
        consumeToken(-1);
        throw new ParseException();
      }
      reverseSpecials(matched);
      if (j != 0)
      {
        for (Token special = matched.specialToken; special != null; special = special.specialToken)
        {
          k = special.kind;
          if (k == 11)
          {
            if (j != 0) {
              this.hasLeadingSpace = true;
            }
          }
          else if (k == 14)
          {
            emitEnd();j = 0;
          }
          else
          {
            emitSpecialToken(special);
          }
        }
        if (matched.kind == 63)
        {
          emitCharToken(matched);
        }
        else
        {
          if (j != 0)
          {
            if (this.leadingCount == 0) {
              this.output.writeByte((byte)100);
            }
            this.leadingCount += 1;
          }
          else
          {
            if (this.trailingCount == 0) {
              this.output.writeByte((byte)101);
            }
            this.trailingCount += 1;
          }
          emitTokenKind(matched);
        }
      }
      else
      {
        for (Token special = matched.specialToken; special != null; special = special.specialToken) {
          if (special.kind != 11) {
            emitSpecialToken(special);
          }
        }
        if (matched.kind == 63)
        {
          emitCharToken(matched);
        }
        else
        {
          if (this.trailingCount == 0) {
            this.output.writeByte((byte)101);
          }
          emitTokenKind(matched);
          this.trailingCount += 1;
        }
      }
      k = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (k)
      {
      case 5: 
      case 6: 
      case 7: 
      case 63: 
        break;
      default: 
        this.errorMarks[17] = this.tokenPosition;
        
        // Reverses the next token's chain, counts kind-11 specials at the start of a walk along
        // next links into m, emits the rest, and clears the chain so it is not emitted again.
        Token next = peekToken(1);
        reverseSpecials(next);
        
        Token special = next.specialToken;int m = 0;
        while ((special != null) && (special.kind == 11))
        {
          m++;special = special.next;
        }
        while (special != null)
        {
          emitSpecialToken(special);
          special = special.next;
        }
        next.specialToken = null;
        
        k = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (k)
        {
        case 8: 
          parseKeyword();
          break;
        default: 
          this.errorMarks[18] = this.tokenPosition;
        }
        // Patch at i: bit 0 keywordSeen, bit 1 hasLeadingSpace, then m and the two counts.
        // Example: one keyword, no leading space, m = 0 and counts 2 and 3 give the bytes 1, 0, 2,
        // 3.
        int n = this.output.position;
        this.output.position = i;
        
        if (!this.keywordSeen) {
          b = 0;
        }
        if (this.hasLeadingSpace) {
          b = (byte)(b | 0x2);
        }
        this.output.writeByte(b);
        this.output.writeByte((byte)m);
        this.output.writeByte((byte)this.leadingCount);
        this.output.writeByte((byte)this.trailingCount);
        this.output.position = n;
        return;
      }
    }
  }
  
  /**
   * Consumes kind 8 and writes it as a char; a second keyword in the same record raises
   * ParseException after that char is already written.
   */
  private void parseKeyword()
    throws ParseException
  {
    Token matched = consumeToken(8);
    emitCharToken(matched);
    if (this.keywordSeen) {
      throw new ParseException();
    }
    this.keywordSeen = true;
  }
  
  /**
   * Consumes kind 9, writes its specials, then opcode 12.
   */
  private void parseCounter()
    throws ParseException
  {
    Token matched = consumeToken(9);
    emitSpecialTokens(matched);
    this.output.writeByte((byte)12);
  }
  
  /**
   * Writes opcode 5 with two placeholder bytes, then one opcode per field token until a kind
   * outside the field set appears. Most opcodes depend on the kind and the image length, and
   * kind-6 tokens are grouped into runs. The placeholders become a flag byte and fieldCount, the
   * size of the last kind-6 run.
   */
  private void parseRecordBody()
    throws ParseException
  {
    byte b = 1;
    this.output.writeByte((byte)5);int i = this.output.position;
    this.output.writeByte((byte)0);
    this.output.writeByte((byte)0);
    this.isFirstField = true;this.fieldCount = 0;this.previousToken = null;this.hasNumericKind = false;this.hasTextKind = false;
    for (;;)
    {
      int j = this.currentKind == -1 ? nextKind() : this.currentKind;
      Token matched;
      int m;
      switch (j)
      {
      case 6: 
      {
        // k is the size of the current kind-6 run: a token with specials starts a new run, one
        // without extends it. Example: three kind-6 tokens where only the first has specials form
        // one run of 3, written as opcode 27 with fieldCount 3.
        int k = 0;
        for (;;)
        {
          matched = consumeToken(6);
          if (k == 0)
          {
            emitTokenWithSpecials(matched);k = 1;
          }
          else if (matched.specialToken == null)
          {
            k++;
          }
          else
          {
            emitBooleanOp(k);
            this.fieldCount = ((byte)k);
            
            emitTokenWithSpecials(matched);k = 1;
          }
          j = this.currentKind == -1 ? nextKind() : this.currentKind;
          if (j == 6) {
            continue;
          }
          this.errorMarks[34] = this.tokenPosition;
          if (k != 0)
          {
            emitBooleanOp(k);
            this.fieldCount = ((byte)k);
            
            this.previousToken = matched;
            
            this.hasTextKind = true;
          }
          break;
        }
        break;
      }
      case 9: 
        parseCounter();
        break;
      case 23: 
      {
        matched = consumeToken(23);
        // Kind 23 becomes 21 or 22 when the previous field was kind 27, 26 or 36, or the next
        // token past kinds 35 and 9 is kind 27; otherwise image lengths 1 to 5 give 34 to 38 and
        // longer ones 37. Example: a two-char image after a kind-26 field gives 22.
        Token next = getNextNonSpaceToken();
        if (((this.previousToken != null) && ((this.previousToken.kind == 27) || (this.previousToken.kind == 26) || (this.previousToken.kind == 36))) || ((next != null) && (next.kind == 27)))
        {
          switch (matched.image.length())
          {
          case 1: 
            m = 21;
            break;
          case 2: 
            m = 22;
            break;
          default: 
            m = 22;
            break;
          }
          this.hasTextKind = true;
          emitSpecialTokens(matched);
        }
        else
        {
          m = matched.image.length();
          switch (m)
          {
          case 1: 
            m = 34;
            break;
          case 2: 
            m = 35;
            break;
          case 3: 
            m = 36;
            break;
          case 4: 
            m = 37;
            break;
          case 5: 
            m = 38;
            break;
          default: 
            m = 37;
          }
          this.hasNumericKind = true;
          emitSpecialTokens(matched);
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        break;
      }
      case 24: 
        matched = consumeToken(24);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 1: 
          m = 30;
          break;
        case 2: 
          m = 31;
          break;
        case 3: 
          m = 32;
          break;
        case 4: 
          m = 33;
          break;
        default: 
          m = 33;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasNumericKind = true;
        break;
      case 25: 
        matched = consumeToken(25);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 1: 
        case 2: 
          m = 28;
          break;
        case 3: 
        case 4: 
          m = 29;
          break;
        default: 
          m = 29;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasNumericKind = true;
        break;
      case 26: 
        matched = consumeToken(26);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 1: 
          m = 19;
          break;
        case 2: 
          m = 20;
          break;
        default: 
          m = 20;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasTextKind = true;
        break;
      case 27: 
        matched = consumeToken(27);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 1: 
          m = 23;
          break;
        case 2: 
          m = 24;
          break;
        default: 
          m = 24;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasTextKind = true;
        break;
      case 28: 
        matched = consumeToken(28);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 3: 
          m = 70;
          break;
        case 4: 
          m = 71;
          break;
        default: 
          m = 71;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasNumericKind = true;
        break;
      case 29: 
        matched = consumeToken(29);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 1: 
          m = 72;
          break;
        case 2: 
          m = 73;
          break;
        default: 
          m = 73;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasNumericKind = true;
        break;
      case 30: 
        matched = consumeToken(30);
        emitSpecialTokens(matched);
        m = matched.image.length();
        
        switch (m)
        {
        case 1: 
          m = 74;
          break;
        case 2: 
          m = 75;
          break;
        case 3: 
          m = 76;
          break;
        default: 
          m = 75;
        }
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasNumericKind = true;
        break;
      case 31: 
        matched = consumeToken(31);
        emitSpecialTokens(matched);
        // Only the exact image B1 gives 81; every other image gives 82.
        if (matched.image.equals("B1"))
        {
          m = 81;
        }
        else
        {
          matched.image.equals("B2");
          m = 82;
        }
        
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.hasNumericKind = true;
        break;
      case 32: 
      case 33: 
      case 34: 
        j = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (j)
        {
        case 32: 
          matched = consumeToken(32);
          break;
        case 33: 
          matched = consumeToken(33);
          break;
        case 34: 
          matched = consumeToken(34);
          break;
        default: 
          this.errorMarks[33] = this.tokenPosition;
          consumeToken(-1);
          throw new ParseException();
        }
        emitSpecialTokens(matched);
        // Kinds 32, 33 and 34 write 17, 18 and 80 and clear isFirstField, bit 0 of the flag byte.
        m = matched.kind == 32 ? 17 : matched.kind == 33 ? 18 : matched.kind == 34 ? 80 : 0;
        
        this.previousToken = matched;this.output.writeByte((byte)m);
        this.isFirstField = false;
        
        this.hasTextKind = true;
        break;
      case 35: 
        // Kind 35 writes 77 without emitting its specials or changing previousToken and the flags.
        consumeToken(35);
        
        this.output.writeByte((byte)77);
        break;
      case 36: 
      case 37: 
      case 38: 
        j = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (j)
        {
        case 36: 
          matched = consumeToken(36);
          break;
        case 37: 
          matched = consumeToken(37);
          break;
        case 38: 
          matched = consumeToken(38);
          break;
        default: 
          this.errorMarks[35] = this.tokenPosition;
          consumeToken(-1);
          throw new ParseException();
        }
        emitSpecialTokens(matched);
        m = matched.kind == 36 ? 14 : matched.kind == 37 ? 15 : matched.kind == 38 ? 16 : 0;
        
        // The count is the image length minus 2; a five-char image writes 3.
        byte b2 = (byte)(matched.image.length() - 2);
        this.output.writeByte((byte)m);this.output.writeByte(b2);
        this.previousToken = matched;
        this.hasTextKind = true;
        break;
      default: 
        this.errorMarks[31] = this.tokenPosition;
        consumeToken(-1);
        throw new ParseException();
      }
      j = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (j)
      {
      case 6: 
      case 9: 
      case 23: 
      case 24: 
      case 25: 
      case 26: 
      case 27: 
      case 28: 
      case 29: 
      case 30: 
      case 31: 
      case 32: 
      case 33: 
      case 34: 
      case 35: 
      case 36: 
      case 37: 
      case 38: 
        continue;
      default: 
        break;
      }
      // Patch at i: bit 0 stays set unless a kind 32, 33 or 34 field appeared, bits 1 and 2 follow
      // the two kind flags, then fieldCount. Example: only kind-24 fields give 1 | 2 = 3.
      this.errorMarks[32] = this.tokenPosition;
      int n = this.output.position;
      this.output.position = i;
      
      if (!this.isFirstField) {
        b = 0;
      }
      if (this.hasNumericKind) {
        b = (byte)(b | 0x2);
      }
      if (this.hasTextKind) {
        b = (byte)(b | 0x4);
      }
      this.output.writeByte(b);
      this.output.writeByte(this.fieldCount);
      this.output.position = n;
      return;
    }
  }
  
  /**
   * Same single-token test over kinds 5, 6, 7 and 63, used inside matchGroup.
   */
  private boolean matchSectionToken()
  {
    Token choiceStart = this.scanToken;
    if (scanMatch(5))
    {
      this.scanToken = choiceStart;
      if (scanMatch(6))
      {
        this.scanToken = choiceStart;
        if (scanMatch(7))
        {
          this.scanToken = choiceStart;
          if (scanMatch(63)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  private boolean matchSpecialLookahead()
  {
    return matchRecordBody();
  }
  
  private boolean matchStatementALookahead()
  {
    return matchStatementA();
  }
  
  /**
   * Returns false when the opcode-3 shape, the opcode-4 shape, or an optional kind 8, one or more
   * of kinds 5, 6, 7 or 63 and another optional kind 8 follows; these are the three shapes
   * parseFormatBody handles once slot 1 succeeds.
   */
  private boolean matchGroup()
  {
    boolean bool = true;
    Token choiceStart = this.scanToken;
    if (matchStatementA())
    {
      this.scanToken = choiceStart;
      if (matchRecordBody())
      {
        this.scanToken = choiceStart;
        Token optionStart = this.scanToken;
        if (matchSpacing()) {
          this.scanToken = optionStart;
        }
        int i;
        if (matchSectionToken())
        {
          i = 1;
        }
        else
        {
          Token repeatStart;
          do
          {
            repeatStart = this.scanToken;
          } while (!matchSectionToken());
          this.scanToken = repeatStart;
          Token trailingOptionStart = this.scanToken;
          if (matchSpacing()) {
            this.scanToken = trailingOptionStart;
          }
          i = 0;
        }
        if (i != 0) {
          return bool;
        }
      }
    }
    return false;
  }
  
  /**
   * Returns false when the tokens fit the first branch of parse(). One alternative starts with
   * kind 50, a body and kind 4, then either another kind-50 section and a third body or up to two
   * more bodies; the other is a body, kind 4, kind 50, a body, kind 4, a body and an optional
   * separator. matchMiddle always returns false, so the kind-4 and kind-50 tokens decide.
   */
  private boolean matchStatementFull()
  {
    boolean bool = true;
    Token choiceStart = this.scanToken;
    int i;
    if (matchFormulaOp())
    {
      i = 1;
    }
    else
    {
      matchMiddle();
      if (scanMatch(4))
      {
        i = 1;
      }
      else
      {
        Token innerChoiceStart = this.scanToken;
        int j;
        if (matchFormulaOp())
        {
          j = 1;
        }
        else
        {
          matchMiddle();
          if (scanMatch(4))
          {
            j = 1;
          }
          else
          {
            matchMiddle();
            Token optionStart = this.scanToken;
            int k;
            if (scanMatch(4))
            {
              k = 1;
            }
            else
            {
              matchOptionalPair();
              k = 0;
            }
            if (k != 0) {
              this.scanToken = optionStart;
            }
            j = 0;
          }
        }
        if (j != 0)
        {
          this.scanToken = innerChoiceStart;
          matchMiddle();
          Token optionStart = this.scanToken;
          int k;
          if (scanMatch(4))
          {
            k = 1;
          }
          else
          {
            matchMiddle();
            Token innerOptionStart = this.scanToken;
            int m;
            if (scanMatch(4))
            {
              m = 1;
            }
            else
            {
              matchOptionalPair();
              m = 0;
            }
            if (m != 0) {
              this.scanToken = innerOptionStart;
            }
            k = 0;
          }
          if (k != 0) {
            this.scanToken = optionStart;
          }
        }
        i = 0;
      }
    }
    int n;
    if (i != 0)
    {
      this.scanToken = choiceStart;
      matchMiddle();
      int j;
      if (scanMatch(4))
      {
        j = 1;
      }
      else if (matchFormulaOp())
      {
        j = 1;
      }
      else
      {
        matchMiddle();
        if (scanMatch(4))
        {
          j = 1;
        }
        else
        {
          matchMiddle();
          Token optionStart = this.scanToken;
          int k;
          if (scanMatch(4))
          {
            k = 1;
          }
          else
          {
            matchOptionalPair();
            k = 0;
          }
          if (k != 0) {
            this.scanToken = optionStart;
          }
          j = 0;
        }
      }
      if (j != 0) {
        n = 1;
      } else {
        n = 0;
      }
    }
    else
    {
      n = 0;
    }
    return n == 0 ? false : bool;
  }
  
  /**
   * Returns false when the next tokens are one field parseRecordBody accepts: a single kind 23 to
   * 38 or kind 9, or one or more kind-6 tokens; true otherwise.
   */
  private boolean matchFieldToken()
  {
    boolean bool = true;
    Token choiceStart = this.scanToken;
    if (scanMatch(28))
    {
      this.scanToken = choiceStart;
      if (scanMatch(23))
      {
        this.scanToken = choiceStart;
        if (scanMatch(24))
        {
          this.scanToken = choiceStart;
          if (scanMatch(25))
          {
            this.scanToken = choiceStart;
            if (scanMatch(26))
            {
              this.scanToken = choiceStart;
              if (scanMatch(27))
              {
                this.scanToken = choiceStart;
                if (scanMatch(29))
                {
                  this.scanToken = choiceStart;
                  if (scanMatch(30))
                  {
                    this.scanToken = choiceStart;
                    if (scanMatch(31))
                    {
                      this.scanToken = choiceStart;
                      Token innerChoiceStart = this.scanToken;
                      int i;
                      if (scanMatch(32))
                      {
                        this.scanToken = innerChoiceStart;
                        if (scanMatch(33))
                        {
                          this.scanToken = innerChoiceStart;
                          i = scanMatch(34) ? 1 : 0;
                        }
                        else
                        {
                          i = 0;
                        }
                      }
                      else
                      {
                        i = 0;
                      }
                      if (i != 0)
                      {
                        this.scanToken = choiceStart;
                        if (scanMatch(35))
                        {
                          this.scanToken = choiceStart;
                          if (matchBlockPattern())
                          {
                            this.scanToken = choiceStart;
                            Token laterChoiceStart = this.scanToken;
                            int j;
                            if (scanMatch(36))
                            {
                              this.scanToken = laterChoiceStart;
                              if (scanMatch(37))
                              {
                                this.scanToken = laterChoiceStart;
                                j = scanMatch(38) ? 1 : 0;
                              }
                              else
                              {
                                j = 0;
                              }
                            }
                            else
                            {
                              j = 0;
                            }
                            if (j != 0)
                            {
                              this.scanToken = choiceStart;
                              int k;
                              if (matchDigit())
                              {
                                k = 1;
                              }
                              else
                              {
                                Token repeatStart;
                                do
                                {
                                  repeatStart = this.scanToken;
                                } while (!matchDigit());
                                this.scanToken = repeatStart;
                                k = 0;
                              }
                              if (k != 0) {
                                return bool;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Kind 3, the token parseTail consumes.
   */
  private boolean matchTailToken()
  {
    return scanMatch(3);
  }
  
  /**
   * One or more field tokens; false once at least one matches.
   */
  private boolean matchFieldRun()
  {
    boolean bool;
    if (matchFieldToken())
    {
      bool = true;
    }
    else
    {
      Token repeatStart;
      do
      {
        repeatStart = this.scanToken;
      } while (!matchFieldToken());
      this.scanToken = repeatStart;
      bool = false;
    }
    return bool;
  }
  
  /**
   * Kind 2, the token parseHeader consumes.
   */
  private boolean matchSemi()
  {
    return scanMatch(2);
  }
  
  /**
   * Same single-token test over kinds 5, 6, 7 and 63 as matchTerminatorA.
   */
  private boolean matchHead()
  {
    Token choiceStart = this.scanToken;
    if (scanMatch(5))
    {
      this.scanToken = choiceStart;
      if (scanMatch(6))
      {
        this.scanToken = choiceStart;
        if (scanMatch(7))
        {
          this.scanToken = choiceStart;
          if (scanMatch(63)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  private boolean matchUnit()
  {
    return matchFieldRun();
  }
  
  private boolean matchNumericLookahead()
  {
    return matchGroup();
  }
  
  /**
   * Kind 9, the counter parseCounter consumes.
   */
  private boolean matchBlockPattern()
  {
    return scanMatch(9);
  }
  
  /**
   * Points the parser at new input and clears token, error-mark and lookahead state; parse()
   * rewinds the output buffers itself.
   */
  public final void reInit(CharInput charInput)
  {
    int i = 0;
    this.tokenManager.reInit(charInput);
    this.lastToken = new Token();
    this.currentKind = -1;
    this.tokenPosition = 0;
    for (int j = 0; j < 36; j++) {
      this.errorMarks[j] = -1;
    }
    for (; i < this.lookaheadNodes.length; i++) {
      this.lookaheadNodes[i] = new LookaheadNode();
    }
  }
  
  /**
   * Parses one whole format and returns header plus bytecode. The slot-0 scan chooses between
   * sequences that may include kind-50 tokens and plain sections separated by kind 4; each section
   * gets the specials of the token that ends it. It finishes by consuming the kind-1 token, and
   * throws ParseException when the tokens fit neither form.
   */
  public final byte[] parse()
    throws ParseException
  {
    this.output.position = 0;
    this.header.position = 0;
    this.consumedCount = 0;
    this.seenColor = false;
    this.parsedOk = false;
    this.hasEnded = false;
    // Lookahead branch: sections may start with a kind-50 token read by emitNumberToken, and
    // success sets parsedOk.
    if (checkStatementLookahead(Integer.MAX_VALUE))
    {
      int k = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (k)
      {
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: 
      case 7: 
      case 8: 
      case 9: 
      case 23: 
      case 24: 
      case 25: 
      case 26: 
      case 27: 
      case 28: 
      case 29: 
      case 30: 
      case 31: 
      case 32: 
      case 33: 
      case 34: 
      case 35: 
      case 36: 
      case 37: 
      case 38: 
      case 63: 
        this.offsetStart = ((short)this.output.position);
        parseFormatBody();
        emitPendingSpecials();
        consumeToken(4);
        this.offsetB = ((short)this.output.position);
        // Without a leading kind-50 token, the second section must start with one.
        emitNumberToken();
        parseFormatBody();
        emitPendingSpecials();
        consumeToken(4);
        this.offsetC = ((short)this.output.position);
        parseFormatBody();
        emitPendingSpecials();
        k = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (k)
        {
        case 4: 
          this.offsetD = ((short)this.output.position);
          consumeToken(4);
          parseSeparator();
          emitPendingSpecials();
          break;
        default: 
          this.errorMarks[7] = this.tokenPosition;
        }
        break;
      case 50: 
        this.offsetStart = ((short)this.output.position);
        emitNumberToken();
        parseFormatBody();
        emitPendingSpecials();
        consumeToken(4);
        k = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (k)
        {
        case 50: 
          this.offsetB = ((short)this.output.position);
          emitNumberToken();
          parseFormatBody();
          emitPendingSpecials();
          consumeToken(4);
          this.offsetC = ((short)this.output.position);
          parseFormatBody();
          emitPendingSpecials();
          k = this.currentKind == -1 ? nextKind() : this.currentKind;
          switch (k)
          {
          case 4: 
            this.offsetD = ((short)this.output.position);
            consumeToken(4);
            parseSeparator();
            emitPendingSpecials();
            break;
          default: 
            this.errorMarks[3] = this.tokenPosition;
          }
          break;
        default: 
          this.errorMarks[6] = this.tokenPosition;
          this.offsetB = ((short)this.output.position);
          parseFormatBody();
          emitPendingSpecials();
          k = this.currentKind == -1 ? nextKind() : this.currentKind;
          switch (k)
          {
          case 4: 
            this.offsetC = ((short)this.output.position);
            consumeToken(4);
            parseFormatBody();
            emitPendingSpecials();
            k = this.currentKind == -1 ? nextKind() : this.currentKind;
            switch (k)
            {
            case 4: 
              this.offsetD = ((short)this.output.position);
              consumeToken(4);
              parseSeparator();
              emitPendingSpecials();
              break;
            default: 
              this.errorMarks[4] = this.tokenPosition;
            }
            break;
          default: 
            this.errorMarks[5] = this.tokenPosition;
          }
        }
        break;
      default: 
        this.errorMarks[8] = this.tokenPosition;
        consumeToken(-1);
        throw new ParseException();
      }
      this.parsedOk = true;
    }
    else
    {
      // Plain branch: up to four sections, the fourth through parseSeparator, each counted in
      // consumedCount.
      this.offsetStart = ((short)this.output.position);
      parseFormatBody();
      this.consumedCount++;
      int k = this.currentKind == -1 ? nextKind() : this.currentKind;
      switch (k)
      {
      case 4: 
        // The separator's specials belong to the section just ended, so they are emitted before it
        // is consumed and then cleared.
        Token separatorB = peekToken(1);
        if (separatorB != null)
        {
          emitSpecialTokens(separatorB);
          separatorB.specialToken = null;
        }
        this.offsetB = ((short)this.output.position);
        consumeToken(4);
        parseFormatBody();
        this.consumedCount++;
        k = this.currentKind == -1 ? nextKind() : this.currentKind;
        switch (k)
        {
        case 4: 
          Token separatorC = peekToken(1);
          if (separatorC != null)
          {
            emitSpecialTokens(separatorC);
            separatorC.specialToken = null;
          }
          this.offsetC = ((short)this.output.position);
          consumeToken(4);
          parseFormatBody();
          this.consumedCount++;
          k = this.currentKind == -1 ? nextKind() : this.currentKind;
          switch (k)
          {
          case 4: 
            Token separatorD = peekToken(1);
            if (separatorD != null)
            {
              emitSpecialTokens(separatorD);
              separatorD.specialToken = null;
            }
            this.offsetD = ((short)this.output.position);
            consumeToken(4);
            parseSeparator();
            this.consumedCount++;
            break;
          default: 
            this.errorMarks[0] = this.tokenPosition;
          }
          break;
        default: 
          this.errorMarks[1] = this.tokenPosition;
        }
        break;
      default: 
        this.errorMarks[2] = this.tokenPosition;
      }
    }
    // The kind-1 token must follow; its specials end the last section.
    emitSpecialTokens(consumeToken(1));
    // header: flags byte, section count byte, one short offset per section
    int i = this.consumedCount * 2 + 2;
    int j = this.output.position;
    // Example: two sections and 40 output bytes give a 6-byte header, offsets offsetStart + 6 and
    // offsetB + 6, and a 46-byte result.
    int m = j + i;
    byte b1 = (byte)(this.parsedOk ? 1 : 0);
    // Flag bit 0 is parsedOk and bit 1 is hasEnded.
    byte b2 = this.hasEnded ? (byte)(b1 | 0x2) : b1;
    this.header.writeByte(b2);
    this.header.writeByte(this.consumedCount);
    this.header.writeShort((short)(this.offsetStart + i));
    // Only as many offsets as sections are written, matching the header size.
    if (this.consumedCount != 1)
    {
      this.header.writeShort((short)(this.offsetB + i));
      if (this.consumedCount != 2)
      {
        this.header.writeShort((short)(this.offsetC + i));
        if (this.consumedCount != 3) {
          this.header.writeShort((short)(this.offsetD + i));
        }
      }
    }
    byte[] arrayOfByte = new byte[m];
    // The header comes first and the output after it, which is why every stored offset adds i.
    System.arraycopy(this.header.toByteArray(), 0, arrayOfByte, 0, i);
    System.arraycopy(this.output.toByteArray(), 0, arrayOfByte, i, j);
    return arrayOfByte;
  }
  
  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
    throws T
  {
    throw (T)throwable;
  }
  
  static {
    // One int per choice point in each table; consumeToken tests them bit by bit.
    firstSetA = new int[] { 16, 16, 16, 16, 16, 16, 0, 16, -8387588, 8, 4, -8387604, 12, 12, 480, 256, 224, 224, 256, 224, 224, 224, 224, 64, 64, 224, 224, 224, 224, 224, 224, -8388032, -8388032, 0, 64, 0 };
    firstSetB = new int[] { 0, 0, 0, 0, 0, 0, 262144, 0, -2147221377, 0, 0, -2147483521, 0, 0, Integer.MIN_VALUE, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 127, 127, 7, 0, 112 };
    firstSetC = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  }
}
