#!/usr/bin/env python3
"""Build assets/V2LL.db from WordNet 3.0 (Debian package wordnet-base)."""
import os
import re
import sqlite3
from collections import Counter

WN = '/usr/share/wordnet/'
DB = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'assets', 'V2LL.db')

# WordNet has no prepositions or pronouns, so they are written here.
PREPOSITIONS = """about:on the subject of
above:at a higher level than
across:from one side to the other of
after:later than; following
against:in opposition to; touching
along:following the length of
among:surrounded by; shared by
around:on every side of
as:in the role of
at:in or near a place or time
before:earlier than; in front of
behind:at the back of
below:at a lower level than
beneath:directly under
beside:next to
between:in the space separating two things
beyond:on the far side of
by:near; through the action of
despite:without being prevented by
down:toward a lower place along
during:throughout the time of
except:not including
for:intended to be given to
from:starting at
in:inside; within
inside:on the inner side of
into:to the inside of
like:similar to
near:close to
of:belonging to; made from
off:away from
on:supported by the surface of
onto:moving to a position on
outside:beyond the limits of
over:above; across
past:beyond in time or place
since:from a past time until now
through:from one end to the other of
to:in the direction of
toward:in the direction of
under:beneath; below
unlike:different from
until:up to the time of
up:toward a higher place along
with:accompanied by
within:inside the limits of
without:not having"""

PRONOUNS = """I:the person speaking (subject)
me:the person speaking (object)
my:belonging to me
mine:the one belonging to me
myself:me (reflexive)
you:the person or people addressed
your:belonging to you
yours:the one belonging to you
yourself:you (one person) (reflexive)
yourselves:you (several people) (reflexive)
he:a male mentioned before (subject)
him:a male mentioned before (object)
his:belonging to him
himself:him (reflexive)
she:a female mentioned before (subject)
her:a female mentioned before (object); belonging to her
hers:the one belonging to her
herself:her (reflexive)
it:a thing mentioned before
its:belonging to it
itself:it (reflexive)
we:the speaker and others (subject)
us:the speaker and others (object)
our:belonging to us
ours:the one belonging to us
ourselves:us (reflexive)
they:people or things mentioned before (subject)
them:people or things mentioned before (object)
their:belonging to them
theirs:the one belonging to them
themselves:them (reflexive)
one:any person in general
this:the thing near the speaker
that:the thing farther from the speaker
these:the things near the speaker
those:the things farther from the speaker
who:what or which person
whom:what or which person (object)
whose:belonging to which person
which:what one of a known set
what:which thing
whoever:any person who
whatever:anything that
anybody:any person
anyone:any person
anything:any thing
everybody:every person
everyone:every person
everything:all things
nobody:no person
nothing:not anything
somebody:some person
someone:some person
something:a thing not named
none:not one; not any
each:every one of two or more, separately
either:one or the other of two
neither:not one nor the other of two
both:the two together
all:the whole number or amount
another:one more; a different one
other:the second of two; a different one
few:a small number
many:a large number
such:of that kind"""

KEY = 'eno INTEGER PRIMARY KEY, '
SCHEMA = dict(user='username TEXT, password TEXT, remember INTEGER, col TEXT',
              score='type TEXT, tbl TEXT, score INTEGER, dd INTEGER, mm INTEGER, '
                    'yyyy INTEGER, time INTEGER, user TEXT',
              current='entry TEXT',
              dictionary=KEY + 'entry TEXT, definition TEXT')

# One dictionary row per word sense; refs lists the rows of each part of speech.
dic, refs = [], {p: [] for p in 'nvar'}
for f, p in (('noun', 'n'), ('verb', 'v'), ('adj', 'a'), ('adv', 'r')):
    for line in open(WN + 'data.' + f):
        if line.startswith('  '):  # licence header
            continue
        head, gloss = line.split(' | ', 1)
        fields = head.split()
        for lemma in fields[4:4 + 2 * int(fields[3], 16):2]:
            refs[p].append(len(dic))
            dic.append((re.sub(r'\(\w+\)$', '', lemma).replace('_', ' '), gloss.strip()))
written = {}
for kind, text in (('preposition', PREPOSITIONS), ('pronoun', PRONOUNS)):
    words = dict(line.split(':', 1) for line in text.split('\n'))
    refs[kind] = list(range(len(dic), len(dic) + len(words)))
    written[kind] = list(words)
    dic += [(w, kind + ': ' + d) for w, d in words.items()]
known = {e.lower() for e, _ in dic}

# Frequency = summed sense counts from cntlist.rev (lemma%ss_type:...).
freq = {p: Counter() for p in 'nvar'}
for line in open(WN + 'cntlist.rev'):
    key, _, cnt = line.split()
    lemma, sense = key.split('%')
    if re.fullmatch('[a-z]+', lemma) and lemma in known:
        freq['-nvara'[int(sense[0])]][lemma] += int(cnt)
freq['all'] = sum(freq.values(), Counter())
top = {p: sorted(c, key=lambda w: (-c[w], w)) for p, c in freq.items()}


def misspell(w):
    """Swap the two middle letters."""
    i = len(w) // 2
    return w[:i - 1] + w[i] + w[i - 1] + w[i + 1:]


# A swap of equal letters gives the word itself, which is in known.
spelling = [(w, misspell(w)) for w in top['all']
            if len(w) >= 5 and misspell(w) not in known]

# Gloss examples a listener can type: 3 to 12 plain words.
plain = re.compile(r"[A-Za-z]+('[A-Za-z]+)?( [A-Za-z]+('[A-Za-z]+)?){2,11}")
quotes = dict.fromkeys(q.strip().rstrip('.') for _, g in dic
                       for q in re.findall(r'"([^"]*)"', g))
sentences = [q + '.' for q in quotes if plain.fullmatch(q)]

# table: (items, N); the app draws eno from 0..N-1
rows = dict(adjectives=(top['a'], 519), adverbs=(top['r'], 240), nouns=(top['n'], 4416),
            prepositions=(written['preposition'], 46), pronouns=(written['pronoun'], 58),
            verbs=(top['v'], 1005), Common_Words=(top['all'], 5669),
            Sentences=(sentences, 9789), Spelling_Mistakes=(spelling, 182),
            Full_Adjectives=(refs['a'], 35810), Full_Adverbs=(refs['r'], 4743),
            Full_NOUNS=(refs['n'], 93299), Full_Prepositions=(refs['preposition'], 349),
            Full_Pronouns=(refs['pronoun'], 138), Full_Verbs=(refs['v'], 31817))
for name in rows:
    SCHEMA[name] = KEY + ('ref_eno INTEGER' if 'Full_' in name else 'entry TEXT')
SCHEMA['Spelling_Mistakes'] = KEY + 'right_spelling TEXT, wrong_spelling TEXT'

os.makedirs(os.path.dirname(DB), exist_ok=True)
if os.path.exists(DB):
    os.remove(DB)
db = sqlite3.connect(DB)
db.execute('PRAGMA journal_mode=DELETE')
for name, cols in SCHEMA.items():
    db.execute(f'CREATE TABLE {name} ({cols})')
db.executemany('INSERT INTO dictionary VALUES (?,?,?)', ((i,) + r for i, r in enumerate(dic)))
for name, (items, n) in rows.items():
    # Cycle through items where there are fewer than n.
    data = [items[i % len(items)] for i in range(n)]
    data = [(i,) + (x if type(x) is tuple else (x,)) for i, x in enumerate(data)]
    db.executemany(f'INSERT INTO {name} VALUES ({",".join("?" * len(data[0]))})', data)
db.commit()
db.execute('VACUUM')
db.close()
