#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: pins every resource that src/main/res defines to the value
its R classes give it (hancom's shifted ids aside); a name that no R class holds gets the next free
entry of its type. Run from the project root after adding or removing resources."""
import glob, os, re
TYPES = ['attr', 'drawable', 'layout', 'anim', 'interpolator', 'xml', 'raw', 'id', 'dimen', 'color',
         'integer', 'string', 'style', 'array', 'bool', 'menu']
values = {}
for f in sorted(glob.glob('0*/src/main/java/**/R.java', recursive=True)):
    if 'hancomviewer' in f:
        continue
    src = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(f, encoding='utf-8').read(), flags=re.S)
    parts = re.split(r'\bclass\s+(\w+)', src)
    for t, body in zip(parts[1::2], parts[2::2]):
        for n, v in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            values.setdefault((t, n), int(v, 0))
defined = set()
value_ids = set()
res = 'src/main/res'
for f in glob.glob(res + '/*/*'):
    folder, name = f.split('/')[-2], os.path.basename(f)
    kind = folder.split('-')[0]
    if kind != 'values':
        defined.add((kind, name.split('.')[0]))
    if f.endswith('.xml') and name not in ('public.xml', 'ids.xml'):
        text = open(f, encoding='utf-8').read()
        defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
        if kind == 'values':
            for tag, n in re.findall(r'<(string|color|dimen|integer|bool|style|attr|item type="id"|'
                                     r'string-array|integer-array|array)\s[^>]*?name="([\w.]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array', 'item type="id"': 'id'}.get(tag, tag)
                defined.add((t, n.replace('.', '_') if t == 'style' else n))
                if t == 'id':
                    value_ids.add(n)
            # aliases of other resources: <item name="x" type="layout">@layout/y</item>
            for n, t in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text):
                defined.add((t, n))
ids = sorted(n for (k, n) in defined if k == 'id' and n not in value_ids)
open(res + '/values/ids.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-res.py: the ids that layouts and menus name. -->\n<resources>\n'
    + ''.join('    <item type="id" name="%s" />\n' % n for n in ids) + '</resources>\n')
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/pin-res.py: the ids of the R classes. -->', '<resources>']
for t in TYPES:
    names = sorted(n for (k, n) in defined if k == t)
    used = {v for (k, n), v in values.items() if k == t}
    nxt = max(used) + 1 if used else 0x7f000000 | (TYPES.index(t) + 1) << 16
    for n in names:
        v = values.get((t, n))
        if v is None:
            v, nxt = nxt, nxt + 1
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v))
out.append('</resources>')
open(res + '/values/public.xml', 'w').write('\n'.join(out) + '\n')
