"""Replaces each <macro name="m">value</macro> of an AAR's res/ by its value where @macro/m is
named, and drops the macro definitions: aapt2 of Android 10 does not know the element."""
import os, re, sys

res = sys.argv[1]
macros = {}
pattern = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
for path in files:
    text = open(path, encoding='utf-8').read()
    if '<macro' in text:
        macros.update(pattern.findall(text))
        open(path, 'w', encoding='utf-8').write(pattern.sub('', text))
if macros:
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = ref.sub(lambda m: macros[m.group(1)], text)
        while ref.search(new):
            new = ref.sub(lambda m: macros[m.group(1)], new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
